package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * App-wide activity callbacks, registered by EltaTroApp. Kind 1 feeds AppLifecycleOwner: each new
 * activity gets an OwnerLifecycleCallbacks (its starts and resumes), and pauses and stops are
 * reported here.
 */
public final class ActivityLifecycleCallbacks extends NonNullActivityCallbacks {
    public final int kind;

    public ActivityLifecycleCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        // Registering before the activity is created lets its own start and resume reach the
        // owner.
        activity.registerActivityLifecycleCallbacks(new OwnerLifecycleCallbacks(AppLifecycleOwner.INSTANCE));
    }

    /**
     * Pauses and stops come through here rather than through the per-activity callbacks.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        AppLifecycleOwner.INSTANCE.activityPaused();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppLifecycleOwner.INSTANCE.activityStopped();
    }
}
