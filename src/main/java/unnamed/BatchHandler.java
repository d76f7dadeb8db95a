/*
 * Each chunk request gets its own handler that shares the results list, failure flag and countdown
 * with its siblings; whichever response arrives last merges the chunks and reports once.
 */
package unnamed;

import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One chunk of a products batch: collects its products, and when the last chunk is in, hands all
 * of them to the callback, or an error when every chunk failed.
 */
public final class BatchHandler implements MessageSink {
    public final EltatroRepository repository;
    public final List<List<Product>> results;
    public final AtomicBoolean failed;
    /**
     * Starts at the number of chunks and drops by one per response or failure; the call that
     * brings it to 0 does the merge.
     */
    public final AtomicInteger remaining;
    public final ProductsCallback callback;

    public BatchHandler(EltatroRepository repository, List<List<Product>> results, AtomicBoolean failed,
                        AtomicInteger remaining, ProductsCallback callback) {
        this.repository = repository;
        this.results = results;
        this.failed = failed;
        this.remaining = remaining;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (response.isSuccessful()) {
            // Chunks are added as responses arrive, so their order in the merged list follows
            // arrival, not request order.
            results.add(EltatroRepository.toProducts((List) response.body));
        } else {
            failed.set(true);
        }
        chunkDone();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        failed.set(true);
        chunkDone();
    }

    private void chunkDone() {
        if (remaining.decrementAndGet() != 0) return;
        ArrayList<Product> all = new ArrayList<>();
        synchronized (results) {
            for (List<Product> chunk : results) all.addAll(chunk);
        }
        // A partial failure still delivers what arrived: with 3 chunks and one failing, the other
        // two go to onLoaded. onError comes only when nothing loaded and some chunk failed, so
        // empty chunks with no failure report an empty list.
        if (all.isEmpty() && failed.get()) {
            callback.onError("Could not load the products.");
        } else {
            // The count passed is the size of the merged list.
            callback.onLoaded(all, all.size(), false);
        }
    }
}
