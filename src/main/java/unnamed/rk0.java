package unnamed;

/** Companion that ValueWrapper's class initialiser creates; b() is called for no result. */
public final class rk0 {
    /**
     * Does nothing and returns nothing.
     */
    public void b() {
    }
}
