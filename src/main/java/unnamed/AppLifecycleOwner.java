/*
 * Keeps one process-wide LifecycleRegistry in step with counts of resumed and started screens.
 * activityResumed and activityPaused move resumedCount. The first resume sends ON_RESUME, or, if a
 * delayed pause is still pending, just cancels it. The last pause schedules delayedPause on the
 * main-thread handler. The pauseSent flag links the two paths: ON_STOP goes out only after
 * ON_PAUSE has, so the registry gets its events in order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The lifecycle of the whole app process: ON_START/ON_RESUME when the first screen starts or
 * resumes, ON_PAUSE/ON_STOP 700 ms after the last one pauses or stops (so a configuration change
 * sends none). Fed by ActivityLifecycleCallbacks(1) and OwnerLifecycleCallbacks.
 */
public final class AppLifecycleOwner implements LifecycleOwner {
    static final long TIMEOUT_MS = 700L;

    public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();

    public int startedCount;
    public int resumedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    /**
     * Uses the main looper, so the delayed pause runs on the same thread as the activity callbacks
     * that cancel it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public final LifecycleRegistry lifecycle = registry;
    private final Runnable delayedPause = new Runnable() {
        @Override
        public void run() {
            dispatchPauseIfNeeded();
            dispatchStopIfNeeded();
        }
    };

    private AppLifecycleOwner() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    public void activityResumed() {
        resumedCount++;
        // Only the step from 0 to 1 matters; a second resumed screen changes nothing.
        if (resumedCount == 1) {
            if (pauseSent) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                pauseSent = false;
            } else {
                // A pause was scheduled but not yet sent, as in a quick pause and resume.
                // Cancelling it means the registry never leaves RESUMED.
                handler.removeCallbacks(delayedPause);
            }
        }
    }

    public void activityPaused() {
        resumedCount--;
        if (resumedCount == 0) {
            handler.postDelayed(delayedPause, TIMEOUT_MS);
        }
    }

    public void activityStopped() {
        startedCount--;
        dispatchStopIfNeeded();
    }

    void dispatchPauseIfNeeded() {
        if (resumedCount == 0) {
            pauseSent = true;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    void dispatchStopIfNeeded() {
        // Stopping the last screen inside the 700 ms window sends nothing here while pauseSent is
        // false. The delayed runnable later sends ON_PAUSE and then ON_STOP, in that order.
        if (startedCount == 0 && pauseSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            stopSent = true;
        }
    }
}
