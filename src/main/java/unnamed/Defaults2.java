/*
 * Holds default flag and packed-bit values, the latter built by FieldValidator.pack.
 */
package unnamed;

public abstract class Defaults2 {
    public static final int DEFAULT_FLAGS = 0;
    public static final long DEFAULT_BITS = FieldValidator.pack(0, 0, 15);
}
