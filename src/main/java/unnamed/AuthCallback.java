package unnamed;

import com.eltatro.models.User;

/** Outcome of a login, a signup-code request or a registration. */
public interface AuthCallback {
    /** Signed in: the session tokens are already in EltatroRepository. */
    void onLoggedIn(User user);

    /** The signup code was sent by SMS. */
    void onCodeSent();

    /** Refused or not reached; the message is the server's (or the network error). */
    void onFailure(String message);

    /** The account is blocked; where no appeal is offered this is a plain failure. */
    default void onBlocked(String error) {
        // This default is for callers without an appeal flow: a blocked account reaches onFailure
        // with the same error text.
        onFailure(error);
    }
}
