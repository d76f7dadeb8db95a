package unnamed;

/** Time helpers. */
public final class eP0 {
    private eP0() {
    }

    /** Milliseconds to microseconds; the unset and end-of-source markers stay as they are. */
    public static long M(long timeMs) {
        // The markers pass through unscaled. Otherwise 1500 ms becomes 1500000 us.
        if (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) {
            return timeMs;
        }
        return timeMs * 1000;
    }
}
