/*
 * Handles the response to the signed-in user request. A successful reply with a body is converted
 * by EltatroRepository.toUser and appended to the shared results list. Both the response path and
 * the failure path end by running join exactly once.
 */
package unnamed;

import android.util.Log;

import com.eltatro.api.dto.ApiDtos;

import java.util.List;

/** The signed-in user, fetched on its own: added to the shared results, then counted as done. */
public final class SelfUserCallback implements MessageSink {
    public final EltatroRepository repository;
    public final List results;
    public final Runnable join;

    public SelfUserCallback(EltatroRepository repository, List results, Runnable join) {
        this.repository = repository;
        this.results = results;
        this.join = join;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // The finally makes join run even if the conversion throws, so the fetch is still counted
        // as done.
        try {
            if (response.isSuccessful() && response.body != null) {
                results.add(EltatroRepository.toUser(repository, (ApiDtos.UserDto) response.body, null));
            }
        } finally {
            join.run();
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        Log.w("DataManager", "fetching the signed-in user failed: " + t.getMessage());
        join.run();
    }
}
