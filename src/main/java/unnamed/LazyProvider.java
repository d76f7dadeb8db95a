package unnamed;

/** Hands out a value, made or looked up on demand. */
public interface LazyProvider {
    /**
     * Nothing here promises that two calls return the same object.
     */
    Object get();
}
