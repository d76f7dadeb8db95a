package unnamed;

import android.util.Log;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Review;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

/**
 * Review calls; the constructor picks the role. Kind 0 (created review): gives the review the
 * server's id and passes on whether it was created. Kind 2 (review deleted locally): a delete
 * that could not reach the server is queued for the next sync. Other kinds only carry a name.
 */
public final class ReviewCallback implements MessageSink {
    public final int kind;
    public final Review review;
    public final MessageSink callback;
    public final String id;

    public ReviewCallback(Review review, MessageSink callback) {
        this.kind = 0;
        this.review = review;
        this.callback = callback;
        this.id = null;
    }

    public ReviewCallback(int kind, String id) {
        this.kind = kind;
        this.review = null;
        this.callback = null;
        this.id = id;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (kind == 0) {
            // The id is taken only from a successful answer with a body; the caller is told in
            // either case.
            if (response.isSuccessful() && response.body != null) {
                review.setId(((ApiDtos.ReviewDto) response.body).id);
            }
            // The caller gets no call object, only the wrapped result.
            callback.onResponse(null, EltatroRepository.wrapResult(response));
        } else if (kind == 2 && !response.isSuccessful()) {
            int code = response.code();
            Log.w("ReviewCallback", "Review delete refused (HTTP " + code + ") for " + id);
            // A 4xx answer will not change on a retry; anything else is tried again later.
            if (!DataManager.isPermanentClientError(code)) queueDelete();
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        if (kind == 0) {
            callback.onFailure(null, t);
        } else if (kind == 2) {
            // A delete that could not be sent at all is always queued again.
            queueDelete();
        }
    }

    private void queueDelete() {
        SyncQueue.getInstance().enqueue(SyncEntity.REVIEW, SyncAction.DELETE, id, null);
    }

    @Override
    public String toString() {
        // Kinds 0 and 2 print as the object itself; other kinds print as their id.
        return kind == 0 || kind == 2 ? super.toString() : id;
    }
}
