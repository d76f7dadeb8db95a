package unnamed;

import android.util.Log;

import com.eltatro.utils.DataManager;

import java.util.ArrayList;

/**
 * End of deleting selected notifications on the server. They are already gone locally; a server
 * copy left behind would come back on the next sync, so the failure is logged with the ids.
 */
public final class DeleteBatchCallback implements MessageSink {
    public final DataManager manager;
    public final ArrayList<String> ids;

    public DeleteBatchCallback(DataManager manager, ArrayList<String> ids) {
        this.manager = manager;
        this.ids = ids;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (!response.isSuccessful()) {
            // ids prints as a list, e.g. [a, b]; nothing is queued for retry.
            Log.w("DataManager", "deleting notifications " + ids + " failed: HTTP " + response.code());
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // A network failure is logged the same way; the notifications stay gone locally.
        Log.w("DataManager", "deleting notifications " + ids + " failed: " + t.getMessage());
    }
}
