package unnamed;

/**
 * Shared string constants and small string helpers of the built-in player code.
 */
public final class StringConstants {
    /** Log tag of the player implementation. */
    public static final String TAG = "ExoPlayerImpl";

    private StringConstants() {
    }
}
