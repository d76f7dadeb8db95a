/*
 * Holds one shared zero-length long array, created once in the static block after an InitMarker.
 */
package unnamed;

public abstract class EmptyLongArray {
    public static final long[] EMPTY;

    static {
        new InitMarker(0);
        EMPTY = new long[0];
    }
}
