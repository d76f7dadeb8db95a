package unnamed;

/**
 * Callback of an {@link ApiCall}: exactly one of the two methods runs, on the callback executor
 * (the main thread for calls made through EltatroRepository's api).
 */
public interface MessageSink<T> {

    /** A response arrived, successful or not: check {@link MessageListResult#isSuccessful()}. */
    void onResponse(ApiCall<T> call, MessageListResult<T> response);

    /** No response: a network failure, a cancel, or an error while reading the response. */
    void onFailure(ApiCall<T> call, Throwable t);
}
