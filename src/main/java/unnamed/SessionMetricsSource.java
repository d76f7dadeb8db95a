package unnamed;

import android.media.metrics.LogSessionId;

/**
 * Both session calls take a format and a LogSessionId, and either may throw AJ.
 */
public interface SessionMetricsSource {
    boolean isEnabled();
    boolean isReady();
    Zy prepareSession(jO format, LogSessionId sessionId) throws AJ;
    Zy openSession(jO format, LogSessionId sessionId) throws AJ;
}
