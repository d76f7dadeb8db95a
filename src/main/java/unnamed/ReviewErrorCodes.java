/*
 * Two static lookup tables keyed by the same codes, filled once when the class loads; the private
 * constructor keeps it from being instantiated.
 */
package unnamed;

import java.util.HashMap;

/** The in-app review error codes: their messages and their constant names. */
public final class ReviewErrorCodes {
    /**
     * Keys are boxed Integers: looking up with a long boxes to Long and finds nothing.
     */
    public static final HashMap messages = new HashMap();
    public static final HashMap constantNames = new HashMap();

    static {
        messages.put(-1, "The Play Store app is either not installed or not the official version.");
        messages.put(-2, "Call first requestReviewFlow to get the ReviewInfo.");
        messages.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        constantNames.put(-1, "PLAY_STORE_NOT_FOUND");
        constantNames.put(-2, "INVALID_REQUEST");
        constantNames.put(-100, "INTERNAL_ERROR");
    }

    private ReviewErrorCodes() {
    }
}
