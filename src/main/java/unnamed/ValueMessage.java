package unnamed;

/** A protobuf message value; the default instance is the empty message. */
public final class ValueMessage {
    /**
     * Shared: every call returns this same object.
     */
    private static final ValueMessage DEFAULT_INSTANCE = new ValueMessage();

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
