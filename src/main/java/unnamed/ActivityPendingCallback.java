package unnamed;

import android.os.Handler;

/** A runnable posted on a handler with a delay, that its screen may cancel before it runs. */
public final class ActivityPendingCallback implements Runnable {
    public final Handler handler;
    public final Runnable action;

    public ActivityPendingCallback(Handler handler, Runnable action, long delayMillis) {
        this.handler = handler;
        this.action = action;
        // Posting in the constructor starts the delay as soon as the object exists.
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        action.run();
    }

    /**
     * Removing only drops a pending post, so this does nothing once the action has run.
     */
    public void cancel() {
        handler.removeCallbacks(this);
    }
}
