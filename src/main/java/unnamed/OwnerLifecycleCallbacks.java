package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

/**
 * Activity callbacks of {@link AppLifecycleOwner}: reports resumed activities to the owner
 * and sends ON_START when the first activity starts after a stop.
 */
public final class OwnerLifecycleCallbacks extends NonNullActivityCallbacks {
    final AppLifecycleOwner owner;

    public OwnerLifecycleCallbacks(AppLifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        AppLifecycleOwner owner = this.owner;
        // Called after the activity's own onResume has run.
        owner.activityResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        AppLifecycleOwner owner = this.owner;
        // Counts every start, including ones that send no event.
        int i = ++owner.startedCount;
        // ON_START is sent only for the first started activity after a stop was sent.
        if (i == 1 && owner.stopSent) {
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            // Cleared so later starts do not send ON_START again until the next stop.
            owner.stopSent = false;
        }
    }
}
