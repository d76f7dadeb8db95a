package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told the outcome of binding to a Play services service.
 */
public interface ErrorListener {
    /**
     * result holds the error code and, when there is one, a resolution.
     */
    void onError(ConnectionResult result);
}
