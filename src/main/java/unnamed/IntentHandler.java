package unnamed;

import android.content.Intent;
import android.os.PowerManager;

/**
 * Finishes the work started for an intent: an intent delivered while a wake lock was taken for it
 * (the "wakeful" extra) releases that lock when its work is done.
 */
public class IntentHandler {
    /**
     * Must match the extra set when the wake lock was taken, or this handler never releases the
     * lock.
     */
    public static final String EXTRA_WAKEFUL = "com.google.firebase.iid.WakeLockHolder.wakefulintent";
    public static PowerManager.WakeLock wakeLock;

    /** The work for this intent is done. */
    public void handle(Intent intent) {
        handleIntent(intent);
    }

    public static void handleIntent(Intent intent) {
        if (intent == null || !intent.getBooleanExtra(EXTRA_WAKEFUL, false)) return;
        // The extra is cleared first, so handling the same intent again does nothing and the lock
        // is released at most once for it.
        intent.putExtra(EXTRA_WAKEFUL, false);
        synchronized (IntentHandler.class) {
            // Releasing a wake lock that is not held throws, hence the isHeld check under the
            // class lock.
            if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        }
    }
}
