package unnamed;

/** Supplies a value. */
public interface OG0 {
    /**
     * Nothing here requires repeated calls to give the same value.
     */
    Object get();
}
