package unnamed;

import com.eltatro.activities.NearbyMapActivity;

/**
 * Work posted for an activity; kind 13: the nearby map's list came near its end, so the next
 * page of pins is asked for.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Object activity;

    public ActivityRunnable(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                NearbyMapActivity map = (NearbyMapActivity) activity;
                // The post may run after the screen has closed; a finishing or destroyed map loads
                // nothing.
                if (!map.isFinishing() && !map.isDestroyed()) {
                    map.loadMore();
                }
                return;
            }
            default:
                // Any other kind is a programming error and fails loudly.
                throw new IllegalStateException("ActivityRunnable: unknown kind " + kind);
        }
    }
}
