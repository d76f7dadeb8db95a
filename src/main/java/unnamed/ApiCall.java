package unnamed;

import java.io.IOException;

/**
 * Retrofit-style call: one request that can run once, synchronously or queued; clone it to repeat.
 */
public interface ApiCall<T> extends Cloneable {
    void cancel();

    void enqueue(MessageSink callback);

    MessageListResult execute() throws IOException;

    boolean isExecuted();

    ApiCall clone();

    HttpRequest request();
}
