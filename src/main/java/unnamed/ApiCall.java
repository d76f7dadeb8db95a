/*
 * Declares a call that can be cancelled, cloned and inspected, and that returns its result either
 * at once from execute or later through a MessageSink passed to enqueue.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;

public interface ApiCall<T> extends Cloneable {
    void cancel();

    void enqueue(MessageSink<T> callback);

    MessageListResult<T> execute() throws IOException;

    boolean isExecuted();

    boolean isCanceled();

    ApiCall<T> clone();

    Request request();
}
