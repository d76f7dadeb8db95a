package unnamed;

/** Turns a value into its new value. */
public interface ValueTransform {
    /**
     * Returns the new value; the identity transform returns its input.
     */
    Object apply(Object value);
}
