package unnamed;

/** Something to run once: a releases it. */
public interface BP {
    /**
     * Releases what this holds; by the type's rule it is run once.
     */
    void a();
}
