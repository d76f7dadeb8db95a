package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Coordinates sending the crash reports cached on the device once the settings are known;
 * sendTask completes when they have been handed over.
 */
public final class ReportController {
    public final CachedReportSender reportManager;
    public final AtomicReference<Object> settingsRef = new AtomicReference<>();
    public final TaskCompletionSource<Void> sendTask = new TaskCompletionSource<>();
    public boolean prepared;

    public ReportController(CachedReportSender reportManager) {
        this.reportManager = reportManager;
    }

    /** Marks the controller ready to send; reports are only sent once. */
    public static void prepare(ReportController controller) {
        synchronized (controller) {
            controller.prepared = true;
        }
    }
}
