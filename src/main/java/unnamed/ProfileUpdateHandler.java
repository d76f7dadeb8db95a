package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

/** Keeps the profile the server saved as the logged-in user, then tells the caller. */
public final class ProfileUpdateHandler implements MessageSink {
    public final EltatroRepository repository;
    public final ProfileCallback callback;

    public ProfileUpdateHandler(EltatroRepository repository, ProfileCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A success code with no body counts as an error, since toUser needs the body.
        if (!response.isSuccessful() || response.body == null) {
            callback.onError(EltatroRepository.extractErrorMessage(response));
            return;
        }
        // The body of this call is taken to be a UserDto.
        User user = EltatroRepository.toUser(repository, (ApiDtos.UserDto) response.body, null);
        // Stored before onSuccess, so a caller reading DataManager there sees the saved profile.
        DataManager.getInstance().updateLoggedInUser(user);
        callback.onSuccess();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // No answer from the server: the caller shows its own text, not the connection's error.
        callback.onError(null);
    }
}
