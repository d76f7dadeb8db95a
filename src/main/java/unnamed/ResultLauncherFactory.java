package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.eltatro.utils.DataManager;

/**
 * Multi-role callback picked by kind:
 * 1 (Runnable[] holder) runs the refresh action held in the one-slot array;
 * 9 (DataManager) stores refreshed session tokens, and as a Runnable replays the pending sync
 * operations (after a token refresh, and when the network returns);
 * 28 (CoordinateFormatter) takes the location picker's result (resultLat, resultLng,
 * resultAddress) into the location field.
 */
public final class ResultLauncherFactory implements Runnable, ActivityResultCallback<Object> {
    public final int kind;
    public final Object target;

    public ResultLauncherFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 9: keeps the refreshed tokens for the next start (EltaTroApp restores them). */
    public void onTokensRefreshed(String accessToken, String refreshToken) {
        DataManager dataManager = (DataManager) target;
        // With no preferences yet, the tokens are dropped without an error.
        if (dataManager.prefs == null) return;
        // apply writes to disk in the background, while the in-memory values are visible at once.
        dataManager.prefs.edit()
                .putString("access_token", accessToken)
                .putString("refresh_token", refreshToken)
                .apply();
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // The slot is read when this runs, so whatever action is set then is used; an
                // empty slot does nothing.
                Runnable action = ((Runnable[]) target)[0];
                if (action != null) {
                    action.run();
                }
                return;
            }
            // Every kind other than 1 is treated as a DataManager here.
            default:
                ((DataManager) target).replayPendingOps();
                return;
        }
    }

    /** Kind 28: the map picker's result; a cancelled pick changes nothing. */
    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        CoordinateFormatter formatter = (CoordinateFormatter) target;
        // Missing coordinates read as 0.0; this point is reached only with RESULT_OK and non-null
        // data.
        double lat = data.getDoubleExtra("resultLat", 0.0);
        double lng = data.getDoubleExtra("resultLng", 0.0);
        String address = data.getStringExtra("resultAddress");
        // The picker sends an empty address when it only has coordinates: look one up then.
        if (address == null || address.trim().isEmpty()) {
            formatter.resolveAddress(lat, lng);
        } else {
            formatter.applyAddress(lat, lng, address);
        }
    }
}
