/*
 * Bridges an ApiCall callback to a CompletableFuture. With kind 0, a successful response completes
 * the future with its body, and an unsuccessful one fails it with an HttpStatusException built
 * from the status code and the raw message. With any other kind, the whole response completes the
 * future whatever its status. A transport failure fails the future in either mode.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class FutureCallback implements MessageSink {
    public final int kind;
    public final CompletableFuture future;

    public FutureCallback(final CompletableFuture future, final int kind) {
        this.kind = kind;
        this.future = future;
    }

    @Override
    public final void onResponse(final ApiCall call, final MessageListResult response) {
        switch (kind) {
            case 0: {
                if (response.isSuccessful()) {
                    this.future.complete(response.body);
                }
                else {
                    this.future.completeExceptionally(new HttpStatusException(response.code(), response.rawResponse.message()));
                }
                break;
            }
            default: {
                // Error statuses also complete normally here, so callers must inspect the response
                // themselves.
                this.future.complete(response);
                break;
            }
        }
    }

    @Override
    public final void onFailure(final ApiCall call, final Throwable t) {
        switch (kind) {
            case 0: {
                this.future.completeExceptionally(t);
                break;
            }
            default: {
                this.future.completeExceptionally(t);
                break;
            }
        }
    }
}
