package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Process-wide state of the startup thread: it is started once (guarded by this class's lock). */
public final class StartupRunner {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Not volatile. Read and set it only while holding StartupRunner.class's lock.
     */
    public static boolean started;

    private StartupRunner() {
    }
}
