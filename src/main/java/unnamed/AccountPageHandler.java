package unnamed;

import java.util.List;
import java.util.function.Consumer;

/** All notification pages of one user are in: hands them to the sync callback as one result. */
public final class AccountPageHandler implements Consumer {
    public final EltatroRepository repository;
    public final String userId;
    public final MessageSink callback;

    public AccountPageHandler(EltatroRepository repository, String userId, MessageSink callback) {
        this.repository = repository;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void accept(Object items) {
        callback.onResponse(null, MessageListResult.success((List) items));
    }
}
