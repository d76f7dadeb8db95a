package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/** A key or provisioning request that failed, with what is known of the request. */
public final class DrmCallbackException extends Exception {
    public final Object requestSpec;
    public final Uri resolvedUri;
    public final Map<String, List<String>> responseHeaders;
    /**
     * How many response bytes arrived before the request failed.
     */
    public final long bytesLoaded;

    public DrmCallbackException(Object requestSpec, Uri resolvedUri, Map<String, List<String>> responseHeaders, long bytesLoaded, Throwable cause) {
        // The failure is kept as the cause, and the exception's message is taken from it.
        super(cause);
        this.requestSpec = requestSpec;
        this.resolvedUri = resolvedUri;
        this.responseHeaders = responseHeaders;
        this.bytesLoaded = bytesLoaded;
    }
}
