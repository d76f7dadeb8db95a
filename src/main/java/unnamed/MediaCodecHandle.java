package unnamed;

/** A created codec; its name identifies the codec implementation in use. */
public interface MediaCodecHandle {
    /**
     * Identifies the codec implementation, so compare names to tell implementations apart.
     */
    String getName();
}
