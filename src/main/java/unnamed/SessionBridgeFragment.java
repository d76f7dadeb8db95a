/*
 * Node that receives a SessionContext through onPositioned and passes its session to the nearest
 * ancestor SessionProvider, found by PROVIDER_KEY. While attached, an enabled state hands over the
 * session only if it is non-null and active, and a disabled state sets the provider's session to
 * null. Nothing is sent while detached, and no provider is looked up while the node is inactive.
 */
package unnamed;

public final class SessionBridgeFragment extends Node implements ObserverNode, PositionAwareNode {
    public static final StableIdStore DEFAULT_KEY = new StableIdStore(6);
    public boolean attached;
    public Session currentSession;

    @Override
    public final boolean autoInvalidates() {
        return false;
    }

    @Override
    public final Object getKey() {
        return DEFAULT_KEY;
    }

    @Override
    public final void onPositioned(SessionContext context) {
        this.currentSession = context;
        if (this.attached) {
            if (context.getState().enabled) {
                Session session = this.currentSession;
                // A missing or inactive session is not handed over, so the provider keeps whatever
                // session it had.
                if (session == null || !session.isActive()) {
                    return;
                }
                SessionProvider provider = findParentProvider();
                if (provider != null) {
                    provider.setSession(this.currentSession);
                    return;
                }
                return;
            }
            SessionProvider provider = findParentProvider();
            if (provider != null) {
                provider.setSession(null);
            }
        }
    }

    public final SessionProvider findParentProvider() {
        // An inactive node does no ancestor lookup and reports no provider.
        if (!this.active) {
            return null;
        }
        ObserverNode ancestor = ImageLoader.findAncestorByKey(this, SessionProvider.PROVIDER_KEY);
        if (ancestor instanceof SessionProvider) {
            return (SessionProvider) ancestor;
        }
        return null;
    }
}
