package unnamed;

import java.util.function.Function;

/**
 * Turns an unsuccessful home feed response (a MessageListResult) into the failure reported to the
 * feed callback: an HttpStatusException with the status and the server's message (kind 2).
 */
public final class FeedErrorHandler implements Function {
    public final int kind;
    public final EltatroRepository repository;

    public FeedErrorHandler(int kind, EltatroRepository repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public Object apply(Object response) {
        // Only a MessageListResult is accepted; anything else throws ClassCastException.
        MessageListResult r = (MessageListResult) response;
        // The status and the server's message travel together, for example 404 with the server's
        // text.
        return new HttpStatusException(r.code(), EltatroRepository.extractErrorMessage(r));
    }
}
