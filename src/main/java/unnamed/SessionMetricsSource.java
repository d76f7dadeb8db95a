/*
 * Contract for checking availability and preparing or opening a session from a Format and
 * LogSessionId.
 */
package unnamed;

import android.media.metrics.LogSessionId;

import androidx.media3.common.Format;

public interface SessionMetricsSource {
    boolean isEnabled();
    boolean isReady();
    Zy prepareSession(Format format, LogSessionId sessionId) throws AJ;
    Zy openSession(Format format, LogSessionId sessionId) throws AJ;
}
