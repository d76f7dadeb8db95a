/*
 * Adapts the API callback to CategoryStatsListener. For each call exactly one of onResult or
 * finish runs, and failures are logged under the "CategoryStats" tag.
 */
package unnamed;

import android.util.Log;

import java.util.List;

/** Hands the server's category stats to the listener; on any failure the listener is finished. */
public final class CategoryStatsCallback implements MessageSink {
    public final EltatroRepository repository;
    public final CategoryStatsListener listener;

    public CategoryStatsCallback(EltatroRepository repository, CategoryStatsListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A successful status with no body is a failure too, so onResult never receives a null
        // list.
        if (response.isSuccessful() && response.body != null) {
            listener.onResult((List) response.body);
        } else {
            Log.w("CategoryStats", "category stats failed: HTTP " + response.code());
            listener.finish();
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        Log.w("CategoryStats", "category stats failed: " + t.getMessage());
        listener.finish();
    }
}
