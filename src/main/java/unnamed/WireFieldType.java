package unnamed;

/** A protobuf field type and the wire type it is written with. */
public abstract class WireFieldType {
    public static final StringFieldType STRING = new StringFieldType();
    public static final MessageFieldType MESSAGE = new MessageFieldType();

    /** Wire type 2: length-delimited. */
    public static final int WIRETYPE_LENGTH_DELIMITED = 2;

    /**
     * Set once per instance; STRING and MESSAGE are single shared instances.
     */
    public final int wireType;

    public WireFieldType(int wireType) {
        this.wireType = wireType;
    }
}
