/*
 * Handles the answer to one batch of a split users request. Each non-null UserDto is converted and
 * appended to the results list shared with the other batches, then join runs so the caller can
 * count finished batches.
 */
package unnamed;

import android.util.Log;

import com.eltatro.api.dto.ApiDtos;

import java.util.List;

/** One batch of users: adds them to the shared results and counts the batch as done. */
public final class UsersBatchPageCallback implements MessageSink {
    public final EltatroRepository repository;
    public final List results;
    public final Runnable join;
    public final List ids;

    public UsersBatchPageCallback(EltatroRepository repository, List results, Runnable join, List ids) {
        this.repository = repository;
        this.results = results;
        this.join = join;
        this.ids = ids;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        try {
            if (response.isSuccessful() && response.body != null) {
                for (ApiDtos.UserDto d : (List<ApiDtos.UserDto>) response.body) {
                    if (d != null) results.add(EltatroRepository.toUser(repository, d, null));
                }
            } else {
                Log.w("DataManager", "users batch of " + ids.size() + " failed: HTTP " + response.code());
            }
        } finally {
            join.run();
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        Log.w("DataManager", "users batch of " + ids.size() + " failed: " + t.getMessage());
        // A failed batch adds nothing but still counts as done.
        join.run();
    }
}
