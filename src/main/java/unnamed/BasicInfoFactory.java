package unnamed;

/**
 * The message-info factory of lite protobuf messages: every generated message class is
 * supported and describes itself through its static default instance.
 */
public final class BasicInfoFactory implements InfoFactory {
    public static final BasicInfoFactory INSTANCE = new BasicInfoFactory(0);

    public final int kind;

    public BasicInfoFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Class<?> messageType) {
        // Any subclass of ProtoMessage counts, so every generated message class is supported.
        return ProtoMessage.class.isAssignableFrom(messageType);
    }

    @Override
    public Object messageInfoFor(Class<?> messageType) {
        if (!isSupported(messageType)) {
            throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
        }
        try {
            // A static call with a null receiver. getDeclaredMethod needs each message class to
            // declare getDefaultInstance itself, since inherited ones are not found.
            return messageType.getDeclaredMethod("getDefaultInstance").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
        }
    }
}
