package unnamed;

/** The protobuf string field type. */
public final class StringFieldType extends WireFieldType {
    public StringFieldType() {
        // Strings go on the wire as length-prefixed bytes.
        super(WIRETYPE_LENGTH_DELIMITED);
    }
}
