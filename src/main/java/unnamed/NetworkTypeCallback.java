package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/**
 * On API 31+, tells LTE apart from 5G NSA: the display info's override network type turns an LTE
 * reading (5) into 5G NSA (10) before the watcher stores it.
 */
public final class NetworkTypeCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final TexturePool pool;

    public NetworkTypeCallback(TexturePool pool) {
        this.pool = pool;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int override = displayInfo.getOverrideNetworkType();
        boolean nr = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
                || override == 5 /* NR_NSA_MMWAVE (deprecated) */;
        pool.setSize(nr ? 10 : 5);
    }
}
