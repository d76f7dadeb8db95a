package unnamed;

import android.content.Context;

/** In-app review prompt state; its prefs (review_prompt/first_seen) are seeded at app start. */
public final class ReviewPrompt {
    /**
     * Null until something assigns it; this class never sets it.
     */
    public static Context appContext;

    private ReviewPrompt() {
    }
}
