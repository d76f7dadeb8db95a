package unnamed;

import android.util.Log;

import com.eltatro.utils.DataManager;

/**
 * Post credits from the server (kind 3: after claiming the free post): a successful answer's
 * credit count replaces the local one; a failure keeps the local grant.
 */
public final class CreditsCallback implements MessageSink {
    public final DataManager manager;
    public final int kind;

    public CreditsCallback(DataManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A successful answer whose body is not an Integer changes nothing and logs nothing.
        if (response.isSuccessful() && response.body instanceof Integer) {
            manager.setPostCredits((Integer) response.body);
            manager.notifyListeners();
        } else if (!response.isSuccessful()) {
            Log.w("DataManager", "claimFreePost failed: HTTP " + response.code());
        }
    }

    /**
     * The local grant stays; the network failure is only logged.
     */
    @Override
    public void onFailure(ApiCall call, Throwable t) {
        Log.w("DataManager", "claimFreePost network failure: " + t.getMessage());
    }
}
