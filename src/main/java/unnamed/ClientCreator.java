package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/** Makes a Client for the app, with the backends it reports to and where it logs events. */
public interface ClientCreator {
    /**
     * Makes a Client; maxInitializationTimeoutMs is in milliseconds, and the last flag says
     * whether crash collection is on.
     */
    Client create(Context context, AppInfo appInfo, Backends backends, EventLogger eventLogger, Executor uiExecutor,
            long maxInitializationTimeoutMs, boolean isCrashlyticsCollectionEnabled);
}
