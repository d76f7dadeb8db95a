/*
 * Routes a seller search call's outcome to SellerSearchCallback. A successful response's body goes
 * to onSellers as the list of hits. An error status and a transport failure both go to onFailed.
 */
package unnamed;

import java.util.List;

/** Response of users/search-sellers for the home search, handed to its seller half. */
public final class SellerSearchRequest implements MessageSink {
    public final EltatroRepository repository;
    public final SellerSearchCallback callback;

    public SellerSearchRequest(EltatroRepository repository, SellerSearchCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (response.isSuccessful()) {
            callback.onSellers((List) response.body);
        } else {
            callback.onFailed();
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFailed();
    }
}
