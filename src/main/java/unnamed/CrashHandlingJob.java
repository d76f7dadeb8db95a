/*
 * Records one uncaught exception as a Tasks continuation. When then runs, it ignores the previous
 * task, formats one report line from the time, thread name and stack trace, and appends it to the
 * controller's report list while holding that list's lock. It then logs the throwable at error
 * level and yields null.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Records one uncaught exception (time, thread, throwable) with the crash controller. */
public final class CrashHandlingJob implements Continuation<Object, Object> {
    public final CrashController controller;
    public final long time;
    public final Throwable throwable;
    public final Thread thread;
    public final LocationHelper settings;

    public CrashHandlingJob(CrashController controller, long time, Throwable throwable, Thread thread, LocationHelper settings) {
        this.controller = controller;
        this.time = time;
        this.throwable = throwable;
        this.thread = thread;
        this.settings = settings;
    }

    @Override
    public Object then(Task<Object> previous) {
        // For example, time 1000 on thread main gives "1000 [main] " followed by the full stack
        // trace text.
        String report = time + " [" + thread.getName() + "] " + Log.getStackTraceString(throwable);
        synchronized (controller.reports) {
            controller.reports.add(report);
        }
        Log.e("FirebaseCrashlytics", "Uncaught exception in thread " + thread.getName(), throwable);
        return null;
    }
}
