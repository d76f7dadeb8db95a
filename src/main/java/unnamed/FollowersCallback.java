/*
 * Turns a followers answer into Users and hands them to the FollowIdsHandler. An unsuccessful
 * answer, a null body or a transport failure all go to onFailed instead, which falls back to the
 * ids known locally.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.List;

/** A user's followers from the server, as Users, for a FollowIdsHandler. */
public final class FollowersCallback implements MessageSink {
    public final EltatroRepository repository;
    public final FollowIdsHandler handler;

    public FollowersCallback(EltatroRepository repository, FollowIdsHandler handler) {
        this.repository = repository;
        this.handler = handler;
    }

    /** The users of an answer, each merged with the copy already stored. */
    public static ArrayList<User> toUsers(EltatroRepository repository, List<ApiDtos.UserDto> dtos) {
        ArrayList<User> users = new ArrayList<>();
        // A null list gives an empty result rather than an error.
        if (dtos == null) return users;
        for (ApiDtos.UserDto dto : dtos) {
            // Entries that are null or lack an id are skipped, because the stored copy is looked
            // up by that id. For example, three DTOs, one without an id, give two users.
            if (dto == null || dto.id == null) continue;
            users.add(EltatroRepository.toUser(repository, dto, DataManager.getInstance().getUserById(dto.id)));
        }
        return users;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (!response.isSuccessful() || response.body == null) {
            handler.onFailed();
            return;
        }
        handler.onUsers(toUsers(repository, (List<ApiDtos.UserDto>) response.body));
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        handler.onFailed();
    }
}
