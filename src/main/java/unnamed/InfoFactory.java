package unnamed;

/** Finds the message info (schema description) of a generated protobuf message class. */
public interface InfoFactory {
    boolean isSupported(Class<?> messageType);

    /**
     * Meant for types that isSupported accepts; the result is an Object, so the caller casts it.
     */
    Object messageInfoFor(Class<?> messageType);
}
