/*
 * Turns the send-code response into one of two callbacks: onCodeSent or onFailure.
 */
package unnamed;

/** Answer of auth/register/send-code: sent, or refused with the server's message. */
public final class SignupCodeCallback implements MessageSink<Void> {
    public final EltatroRepository repository;
    public final AuthCallback callback;
    public final int kind;

    public SignupCodeCallback(EltatroRepository repository, AuthCallback callback, int kind) {
        this.repository = repository;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiCall<Void> call, MessageListResult<Void> response) {
        // An unsuccessful HTTP status counts as refused, and the error text comes from the
        // response.
        if (response.isSuccessful()) {
            callback.onCodeSent();
        } else {
            callback.onFailure(EltatroRepository.extractErrorMessage(response));
        }
    }

    @Override
    public void onFailure(ApiCall<Void> call, Throwable t) {
        // getMessage can be null, so toString, which always gives the class name, is used instead.
        callback.onFailure(t.getMessage() != null ? t.getMessage() : t.toString());
    }
}
