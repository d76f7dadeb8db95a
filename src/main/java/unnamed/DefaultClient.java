/*
 * Stores the seven values it is built with in public final fields and adds no behaviour of its
 * own, so the fields never change after construction.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/** The Client a ClientFactory makes: it keeps what it was made with. */
public class DefaultClient implements Client {
    public final Backends backends;
    public final AppInfo appInfo;
    public final DelegateFactory delegateFactory;
    public final EventLogger eventLogger;
    public final Context context;
    public final Executor uiExecutor;
    /**
     * This class only stores the flag; nothing here reads it.
     */
    public final boolean crashlyticsCollectionEnabled;

    /**
     * No argument is checked for null; each one is stored as given.
     */
    public DefaultClient(Backends backends, AppInfo appInfo, DelegateFactory delegateFactory, EventLogger eventLogger,
            Context context, Executor uiExecutor, boolean crashlyticsCollectionEnabled) {
        this.backends = backends;
        this.appInfo = appInfo;
        this.delegateFactory = delegateFactory;
        this.eventLogger = eventLogger;
        this.context = context;
        this.uiExecutor = uiExecutor;
        this.crashlyticsCollectionEnabled = crashlyticsCollectionEnabled;
    }
}
