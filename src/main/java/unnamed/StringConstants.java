package unnamed;

/**
 * Shared string constants and small string helpers of the built-in player code.
 */
public final class StringConstants {
    /** Log tag of the player implementation. */
    public static final String TAG = "ExoPlayerImpl";

    /**
     * No instances; only constants and static helpers.
     */
    private StringConstants() {
    }

    /** Microseconds to milliseconds, keeping the unset and end-of-source markers. */
    public static long usToMs(long timeUs) {
        // Delegates to the media3 conversion so unset and end-of-source markers pass through
        // unchanged.
        return androidx.media3.common.util.Util.usToMs(timeUs);
    }

    /** Milliseconds to microseconds, keeping the unset and end-of-source markers. */
    public static long msToUs(long timeMs) {
        return androidx.media3.common.util.Util.msToUs(timeMs);
    }

    /** A time as a boxed key. */
    public static Long toLong(long value) {
        // Long.valueOf may return a shared instance for small values, so compare keys with equals.
        return Long.valueOf(value);
    }

    /** Name of the default value. */
    public static final String DEFAULT = "default";

    /** An int as text. */
    public static String G(int value) {
        return Integer.toString(value);
    }

    /** The language tag of an undetermined language. */
    public static final String DEFAULT_VALUE = "und";
}
