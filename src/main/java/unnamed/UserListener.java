package unnamed;

import com.eltatro.models.User;

/** Answer of DataManager.fetchUser: the fetched user, or an error message. */
public interface UserListener {
    /**
     * Receives the user that DataManager.fetchUser fetched.
     */
    void onUserFetched(User user);

    /** Errors are only logged unless a listener wants them. */
    default void onError(String message) {
    }
}
