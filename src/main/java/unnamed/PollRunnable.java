package unnamed;

import com.eltatro.activities.PostHistoryActivity;

/**
 * Post-history reloads: kind 0 is the 30 s re-check while a broadcast is QUEUED, kind 1 the
 * balance reload after the free-post countdown was reached.
 */
public final class PollRunnable implements Runnable {
    public final PostHistoryActivity activity;
    public final int kind;

    public PollRunnable(PostHistoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The reload can fire after the screen has closed, so a finishing or destroyed activity is
        // left alone.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        switch (kind) {
            case 0:
                activity.resetAndReload();
                return;
            // Any kind other than 0 reloads the credits.
            default:
                activity.loadDailyCredits();
                return;
        }
    }
}
