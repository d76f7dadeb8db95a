package unnamed;

/** Frees memory when the system reports the given trim level (ComponentCallbacks2 levels). */
public interface MemoryTrimmable {
    /**
     * The level is a ComponentCallbacks2 constant, not a percentage, so compare it against those
     * constants.
     */
    void trimMemory(int level);
}
