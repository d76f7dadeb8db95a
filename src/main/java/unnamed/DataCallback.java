package unnamed;

import android.util.Log;

import com.eltatro.models.Review;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

import java.util.ArrayList;

/**
 * DataManager's answers, picked by kind: 7 products fetched by id (merged, then the waiting
 * Runnable runs, also after an error), 8 a review update (queued for the next sync when the server
 * could not take it now; a refused one is reported).
 */
public final class DataCallback extends ProductsCallback implements MessageSink {
    public final DataManager manager;
    /**
     * A Runnable for kind 7 and a Review for kind 8; any other type throws ClassCastException on
     * the casts.
     */
    public final Object payload;

    public DataCallback(DataManager manager, int kind, Object payload) {
        super(kind, payload);
        this.manager = manager;
        this.payload = payload;
    }

    @Override
    public void onLoaded(ArrayList items, long total, boolean hasMore) {
        // The listeners are told only when merging changed something; the Runnable runs either
        // way.
        if (items != null && manager.mergeProducts(items)) manager.notifyListeners();
        ((Runnable) payload).run();
    }

    @Override
    public void onError(String message) {
        Log.w("DataManager", "fetchMissingProducts failed: " + message);
        ((Runnable) payload).run();
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A successful update needs no follow-up.
        if (response.isSuccessful()) return;
        // A permanent client error is shown and not queued, because a retry would be refused
        // again.
        if (DataManager.isPermanentClientError(response.code())) {
            DataManager.showMessage(manager, EltatroRepository.extractErrorMessage(response));
            return;
        }
        queueReview();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // A network failure queues the update too, for the next sync.
        queueReview();
    }

    private void queueReview() {
        Review review = (Review) payload;
        SyncQueue.getInstance().enqueue(SyncEntity.REVIEW, SyncAction.UPDATE, review.getId(), manager.json.toJson(review));
    }
}
