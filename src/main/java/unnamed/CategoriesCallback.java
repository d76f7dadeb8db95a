/*
 * Wraps a callback for the categories call. Failures and unsuccessful or empty responses pass
 * through unchanged, while a successful body is reduced to its custom category list.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;

/** Passes the server's custom categories (a List of String) to the wrapped callback. */
public final class CategoriesCallback implements MessageSink {
    public final EltatroRepository repository;
    public final MessageSink callback;

    public CategoriesCallback(EltatroRepository repository, MessageSink callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (!response.isSuccessful() || response.body == null) {
            callback.onResponse(call, response);
            return;
        }
        ApiDtos.CategoriesResponse body = (ApiDtos.CategoriesResponse) response.body;
        // A missing custom list becomes an empty list, so the wrapped callback never gets null on
        // success. The list is copied into a new ArrayList.
        callback.onResponse(call, MessageListResult.success(
                body.custom != null ? new ArrayList<>(body.custom) : new ArrayList<String>()));
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFailure(call, t);
    }
}
