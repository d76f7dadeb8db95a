package unnamed;

/**
 * Hands the body of a successful response to a {@link RequestCallback}; anything else becomes an
 * error message taken from the response, or the transport error's message.
 */
public final class ListRequestCallback implements MessageSink {
    public final EltatroRepository repository;
    public final RequestCallback callback;

    public ListRequestCallback(EltatroRepository repository, RequestCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A successful response with no body counts as a failure, so onResult never receives null.
        if (response.isSuccessful() && response.body != null) {
            callback.onResult(response.body);
        } else {
            // The error message is read from the response itself.
            callback.onFailure(EltatroRepository.extractErrorMessage(response));
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // May pass null, since a throwable's message can be null.
        callback.onFailure(t.getMessage());
    }
}
