/*
 * Turns a server response listing followed sellers into Users and hands them to one of two
 * receivers, chosen by the constructor used. A FollowIdsHandler gets onUsers or onFailed. A
 * MessageSink gets the converted list in a new successful result, or else the failing response or
 * throwable unchanged. Each callback checks handler first.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.List;

/**
 * The sellers a user follows, from the server, as Users: for a FollowIdsHandler (the following
 * screen), or for a MessageSink that stores them (the background refresh).
 */
public final class FollowingCallback implements MessageSink {
    public final EltatroRepository repository;
    public final FollowIdsHandler handler;
    public final MessageSink sink;
    public final String userId;

    /**
     * The user id is read from the handler, so handler must not be null here.
     */
    public FollowingCallback(EltatroRepository repository, FollowIdsHandler handler) {
        this.repository = repository;
        this.handler = handler;
        this.sink = null;
        this.userId = handler.userId;
    }

    public FollowingCallback(MessageSink sink, String userId) {
        this.repository = EltatroRepository.getInstance();
        this.handler = null;
        this.sink = sink;
        this.userId = userId;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // An unsuccessful response or a null body counts as failure; the handler learns nothing
        // more, while the sink receives the response as it came.
        if (!response.isSuccessful() || response.body == null) {
            if (handler != null) {
                handler.onFailed();
            } else {
                sink.onResponse(call, response);
            }
            return;
        }
        // The conversion is shared with FollowersCallback.toUsers, using this object's repository.
        List users = FollowersCallback.toUsers(repository, (List<ApiDtos.UserDto>) response.body);
        if (handler != null) {
            handler.onUsers(users);
        } else {
            sink.onResponse(call, MessageListResult.success(users));
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        if (handler != null) {
            handler.onFailed();
        } else {
            sink.onFailure(call, t);
        }
    }
}
