/*
 * Builds a Client, choosing how by the kind fixed at construction. Kind 0 holds a caller-supplied
 * DelegateFactory and constructs a DefaultClient directly. Kind 1 uses a DefaultDelegateFactory,
 * reflectively constructs an AlternateClientFactory around it and forwards the whole create call
 * to that factory.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ClientFactory implements ClientCreator {
    public final int kind;
    public final DelegateFactory target;

    public ClientFactory(DelegateFactory target) {
        this.kind = 0;
        this.target = target;
    }

    public ClientFactory() {
        this.kind = 1;
        this.target = new DefaultDelegateFactory();
    }

    @Override
    public final Client create(Context context, AppInfo appInfo, Backends backends, EventLogger eventGDTLogger, Executor uiExecutor, long maxInitializationTimeoutMs, boolean isCrashlyticsCollectionEnabled) {
        switch (kind) {
            case 0:
                // Only the reflective path passes maxInitializationTimeoutMs on; DefaultClient
                // does not receive it.
                return new DefaultClient(backends, appInfo, target, eventGDTLogger, context, uiExecutor, isCrashlyticsCollectionEnabled);
            default:
            {
                // The alternate factory is instantiated reflectively
                ClientCreator creator;
                try {
                    final Class[] constructorParameterTypes = { DelegateFactory.class };
                    // The cast to DefaultDelegateFactory holds because the no-argument constructor
                    // is the only one that sets kind 1, and it always stores that type.
                    creator = (ClientCreator) AlternateClientFactory.class.getConstructor(constructorParameterTypes).newInstance((DefaultDelegateFactory) target);
                }
                catch (Exception ex) {
                    // Any reflective failure, such as a missing constructor or a constructor that
                    // throws, is rethrown unchecked, so create never returns null.
                    throw new IllegalStateException(ex);
                }
                return creator.create(context, appInfo, backends, eventGDTLogger, uiExecutor, maxInitializationTimeoutMs, isCrashlyticsCollectionEnabled);
            }
        }
    }
}
