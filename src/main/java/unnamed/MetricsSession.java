/*
 * Pairs a text tag with an optional media-metrics log session. From API 31 on, the wrapper is
 * created holding LOG_SESSION_ID_NONE; on lower levels there is no wrapper at all. A shared
 * PRELOAD instance tagged "preload" is built when the class loads.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.os.Build;

public final class MetricsSession {
    public static final MetricsSession PRELOAD;
    public final TaggedWrapper logSession;
    public final String tag;

    static {
        new MetricsSession("");
        PRELOAD = new MetricsSession("preload");
    }

    public MetricsSession(String tag) {
        this.tag = tag;
        TaggedWrapper wrapper = null;
        // LogSessionId is only available from API 31 on
        if (Build.VERSION.SDK_INT >= 31) {
            wrapper = new TaggedWrapper(7, false);
            wrapper.target = LogSessionId.LOG_SESSION_ID_NONE;
        }
        this.logSession = wrapper;
    }

    /**
     * On levels below 31 logSession is null, so this must be called only on API 31 or newer; the
     * wrapper's target is read under the instance lock.
     */
    public final synchronized LogSessionId getLogSessionId() {
        TaggedWrapper wrapper = this.logSession;
        return (LogSessionId) wrapper.target;
    }
}
