package unnamed;

/** Computes the serialized size of a message. */
public interface SizeComputer {
    /**
     * Returns a byte count for the message as it would be serialized.
     */
    int sizeOf(Object message);
}
