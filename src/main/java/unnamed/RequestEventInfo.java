/*
 * An immutable record of one server request, built from a RequestEventInfoBuilder; toBuilder goes
 * the other way so a copy with some fields changed can be made.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/** What is known of one request to a server: which one, where it went, how long it took, how much came back. */
public final class RequestEventInfo {
    public final long requestId;
    public final Object requestSpec;
    public final long elapsedRealtimeMs;
    public final Uri resolvedUri;
    public final Map<String, List<String>> responseHeaders;
    public final long elapsedMs;
    public final long bytesLoaded;

    public RequestEventInfo(RequestEventInfoBuilder builder) {
        this.requestId = builder.requestId;
        this.requestSpec = builder.requestSpec;
        this.elapsedRealtimeMs = builder.elapsedRealtimeMs;
        this.resolvedUri = builder.resolvedUri;
        this.responseHeaders = builder.responseHeaders;
        this.elapsedMs = builder.elapsedMs;
        this.bytesLoaded = builder.bytesLoaded;
    }

    public RequestEventInfoBuilder toBuilder() {
        // The three identity fields go through the constructor and the rest are set afterwards;
        // responseHeaders hands over the same map rather than a new one.
        RequestEventInfoBuilder builder = new RequestEventInfoBuilder(requestId, requestSpec, elapsedRealtimeMs);
        builder.resolvedUri = resolvedUri;
        builder.responseHeaders = responseHeaders;
        builder.elapsedMs = elapsedMs;
        builder.bytesLoaded = bytesLoaded;
        return builder;
    }
}
