/*
 * Returns the ConnectivityManager's active network, first passing the manager to
 * checkNotNullParameter under the receiver name "<this>".
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public abstract class NetworkUtilsKt {
    public static final Network getActiveNetwork(ConnectivityManager connectivityManager) {
        AppUtils.checkNotNullParameter(connectivityManager, "<this>");
        return connectivityManager.getActiveNetwork();
    }
}
