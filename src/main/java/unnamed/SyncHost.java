package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** Owns the pending session, the channel sessions are closed through, and the scope that does it. */
public class SyncHost {
    /**
     * Fixed at construction; the session and channel fields may be reassigned later.
     */
    public final CoroutineScope scope;
    public SessionHandle pendingSession;
    public SessionChannel scopeRef;

    public SyncHost(CoroutineScope scope) {
        this.scope = scope;
    }

    public CoroutineScope getScope() {
        return scope;
    }
}
