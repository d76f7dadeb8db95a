/*
 * Creates a DefaultClient from the given backends, app info, logger, context, executor and
 * crash-collection flag, adding the factory's own DelegateFactory to them.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/** A ClientCreator made by reflection with its DelegateFactory; it makes DefaultClients with it. */
public class AlternateClientFactory implements ClientCreator {
    public final DelegateFactory delegateFactory;

    public AlternateClientFactory(DelegateFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public Client create(Context context, AppInfo appInfo, Backends backends, EventLogger eventLogger, Executor uiExecutor,
            long maxInitializationTimeoutMs, boolean isCrashlyticsCollectionEnabled) {
        return new DefaultClient(backends, appInfo, delegateFactory, eventLogger, context, uiExecutor,
                isCrashlyticsCollectionEnabled);
    }
}
