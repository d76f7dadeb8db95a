package unnamed;

import java.util.concurrent.Executor;

/**
 * Sends the crash reports stored on the device, under the given settings.
 */
public interface CachedReportSender {
    /**
     * The caller picks the executor, and with it the thread the sending work runs on.
     */
    void sendCachedReports(Executor executor, Object settings);
}
