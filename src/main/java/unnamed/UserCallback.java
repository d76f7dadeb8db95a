/*
 * Converts a successful fetched UserDto into a User with EltatroRepository.toUser and passes it on
 * as a new success result with the same call. Unsuccessful responses and failures pass through
 * unchanged.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;

/** Turns a fetched UserDto into a User (keeping what the stored copy knows) for the callback. */
public final class UserCallback implements MessageSink {
    public final EltatroRepository repository;
    public final MessageSink callback;

    public UserCallback(EltatroRepository repository, MessageSink callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A successful response with a null body takes the else branch and is forwarded as-is, not
        // converted.
        if (response.isSuccessful() && response.body != null) {
            callback.onResponse(call, MessageListResult.success(
                    EltatroRepository.toUser(repository, (ApiDtos.UserDto) response.body, null)));
        } else {
            callback.onResponse(call, response);
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFailure(call, t);
    }
}
