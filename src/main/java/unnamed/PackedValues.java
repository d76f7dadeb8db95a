package unnamed;

/** Helpers for values packed into a long. */
public final class PackedValues {
    private PackedValues() {
    }

    /** Two packed values are equal when all their bits are. */
    public static boolean areEqual(long first, long second) {
        return first == second;
    }
}
