package unnamed;

/**
 * Decides whether a hardware bitmap may be used: on the main thread from the target size, on a
 * worker thread from the file descriptors still free.
 */
public interface ResourcePolicy {
    /**
     * Used on the main thread and judged by the target size.
     */
    boolean isLargeTarget(SizePair size);

    /**
     * Used on a worker thread and judged by the free file descriptors.
     */
    boolean hasFreeSlots();
}
