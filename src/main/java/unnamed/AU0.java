package unnamed;

/** Helpers for object parameters of recorded changes, named by their offset. */
public final class AU0 {
    private AU0() {
    }

    /** Whether the two offsets name the same parameter. */
    public static boolean B(int offset, int other) {
        // Offsets are compared by value, so equal offsets always name the same parameter.
        return offset == other;
    }
}
