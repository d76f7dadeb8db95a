package unnamed;

import android.os.Handler;

import java.util.UUID;

/** A DRM session as its request thread sees it: where requests go, and where answers and events go. */
public class DrmSession {
    public final DrmCallback mediaDrmCallback;
    public final UUID schemeUuid;
    /**
     * Object to synchronize on when reading or replacing eventListener, the one field here that
     * can change.
     */
    public final Object eventLock = new Object();
    public EventListenerHolder eventListener;
    public final AppHelper retryPolicy;
    public final Handler responseHandler;

    public DrmSession(DrmCallback mediaDrmCallback, UUID schemeUuid, AppHelper retryPolicy, Handler responseHandler) {
        this.mediaDrmCallback = mediaDrmCallback;
        this.schemeUuid = schemeUuid;
        this.retryPolicy = retryPolicy;
        this.responseHandler = responseHandler;
    }
}
