package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * Completes a future from a callback; kind 0 unwraps the body, other kinds pass the raw response.
 */
public final class FutureCallback implements Sj {
    public final int kind;
    public final CompletableFuture future;

    public FutureCallback(final uq future, final int kind) {
        this.kind = kind;
        this.future = future;
    }

    @Override
    public final void l(final Mj call, final bt0 response) {
        switch (kind) {
            case 0: {
                // A response that is not successful completes exceptionally with Aq.
                if (response.a.i()) {
                    this.future.complete(response.b);
                }
                else {
                    this.future.completeExceptionally(new Aq(response));
                }
                break;
            }
            default: {
                this.future.complete(response);
                break;
            }
        }
    }

    @Override
    public final void q(final Mj call, final Throwable t) {
        // Failures complete exceptionally for every kind.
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
