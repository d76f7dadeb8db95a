package unnamed;

/**
 * Two ints packed in a long, the first in the high 32 bits (a size: width, height); same compares
 * two packed values.
 */
public final class PackedPair {
    public final long packed;

    public PackedPair() {
        // The default packs 0 and 0.
        this(0L);
    }

    public PackedPair(long packed) {
        this.packed = packed;
    }

    public static boolean same(long first, long second) {
        // Plain long equality: both halves must match.
        return first == second;
    }
}
