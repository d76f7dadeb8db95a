/*
 * Runs one of two steps on the auth activity, chosen by kind.
 */
package unnamed;

import com.eltatro.activities.AuthActivity;

/** Auth screen steps: 0 scrolls to the message banner, 1 refreshes the password-strength hint. */
public final class RunnableTask implements Runnable {
    public final AuthActivity activity;
    public final int kind;

    public RunnableTask(AuthActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Scrolls until the message view's top edge reaches the top of the scroll view,
                // bringing the banner into sight.
                activity.scrollView.smoothScrollTo(0, activity.messageView.getTop());
                return;
            // Any kind other than 0 refreshes the password hint, not just 1.
            default:
                activity.updatePasswordHint();
                return;
        }
    }
}
