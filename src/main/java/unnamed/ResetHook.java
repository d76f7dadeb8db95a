package unnamed;

/** Puts its owner back to the initial state. */
public interface ResetHook {
    /**
     * After this call the owner acts as if newly created.
     */
    void reset();
}
