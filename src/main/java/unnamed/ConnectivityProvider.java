/*
 * Looks up the system connectivity service through the application-context supplier. When required
 * is set and no manager is found, get throws; otherwise it returns the manager, which can be null.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

/** Provides the system ConnectivityManager of the provided context. */
public final class ConnectivityProvider implements Supplier {
    public final int kind;
    public final Supplier contextProvider;
    public final Supplier applicationContextProvider;
    public final boolean required;

    public ConnectivityProvider(int kind, Supplier contextProvider, Supplier applicationContextProvider, boolean required) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.applicationContextProvider = applicationContextProvider;
        this.required = required;
    }

    @Override
    public Object get() {
        Context context = (Context) applicationContextProvider.get();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When required is false, a missing manager comes back as null, so callers must check for
        // it.
        if (manager == null && required) {
            throw new IllegalStateException("No ConnectivityManager");
        }
        return manager;
    }
}
