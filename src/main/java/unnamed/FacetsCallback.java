/*
 * Passes the facets response on to the handler: its body on success, otherwise a message string
 * through onFailure.
 */
package unnamed;

/** Response of products/facets: the per-subcategory counts go to the category screen's handler. */
public final class FacetsCallback implements MessageSink {
    public final EltatroRepository repository;
    public final RequestCallback handler;

    public FacetsCallback(EltatroRepository repository, RequestCallback handler) {
        this.repository = repository;
        this.handler = handler;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A success status with a null body is also reported as a failure.
        if (response.isSuccessful() && response.body != null) {
            handler.onResult(response.body);
        } else {
            handler.onFailure(EltatroRepository.extractErrorMessage(response));
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // Network failures pass only the throwable's message, which may be null.
        handler.onFailure(t.getMessage());
    }
}
