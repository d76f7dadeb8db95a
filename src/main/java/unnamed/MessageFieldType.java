package unnamed;

/** The protobuf embedded-message field type. */
public final class MessageFieldType extends WireFieldType {
    public MessageFieldType() {
        // Wire type 2 is a length prefix followed by the message bytes.
        super(WIRETYPE_LENGTH_DELIMITED);
    }
}
