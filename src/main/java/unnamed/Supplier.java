package unnamed;

/** Supplies a value (or runs its action and returns the result) each time get() is called. */
public interface Supplier {
    /**
     * Called again for each value; nothing is cached here.
     */
    Object get();
}
