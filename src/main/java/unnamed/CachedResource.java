package unnamed;

/** A decoded resource held in memory. */
public interface CachedResource {
    /**
     * After recycle the resource is done with and should not be used again.
     */
    void recycle();
}
