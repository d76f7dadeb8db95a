package unnamed;

import java.util.function.Function;

/**
 * Turns an unsuccessful page response (a MessageListResult) into the failure the sync reports: an
 * HttpStatusException with the status and the server's message (kind 1: product changes).
 */
public final class PageErrorHandler implements Function {
    public final int kind;
    public final EltatroRepository repository;

    public PageErrorHandler(int kind, EltatroRepository repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public Object apply(Object response) {
        // Only a MessageListResult may be passed; any other object throws ClassCastException.
        MessageListResult r = (MessageListResult) response;
        // The status code and the server's message stay together; the mapping never reads kind or
        // repository.
        return new HttpStatusException(r.code(), EltatroRepository.extractErrorMessage(r));
    }
}
