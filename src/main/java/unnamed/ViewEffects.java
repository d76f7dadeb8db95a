package unnamed;

import android.view.View;

/** Small attention effects for views. */
public final class ViewEffects {
    private ViewEffects() {
    }

    /** A brief fade-in from half opacity, so a message that just appeared is noticed. */
    public static void highlight(View view) {
        // Cancelling first keeps a fade already running from overriding the reset alpha.
        view.animate().cancel();
        view.setAlpha(0.4f);
        view.animate().alpha(1f).setDuration(400L).start();
    }
}
