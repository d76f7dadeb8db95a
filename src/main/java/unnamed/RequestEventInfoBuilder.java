/*
 * Mutable holder for a RequestEventInfo's fields; the constructor takes the request's identity and
 * timing, and the rest are set directly.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Builds a RequestEventInfo. */
public final class RequestEventInfoBuilder {
    public long requestId;
    public Object requestSpec;
    public long elapsedRealtimeMs;
    public Uri resolvedUri;
    /**
     * Empty by default, so headers are non-null unless a caller sets null.
     */
    public Map<String, List<String>> responseHeaders = Collections.emptyMap();
    public long elapsedMs;
    public long bytesLoaded;

    public RequestEventInfoBuilder(long requestId, Object requestSpec, long elapsedRealtimeMs) {
        this.requestId = requestId;
        this.requestSpec = requestSpec;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
    }
}
