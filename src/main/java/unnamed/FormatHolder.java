package unnamed;

import android.app.Activity;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.Request;

/**
 * A call whose callbacks run on the callback executor (the main thread): the delegate call does
 * the work and each outcome is handed to the executor as a SortRunnable (4: a response, 5: a
 * failure). In its dialog role it only carries the screen it was made for.
 */
public final class FormatHolder<T> implements ApiCall<T> {
    public final Executor callbackExecutor;
    public final ApiCall<T> call;
    public Activity activity;

    public FormatHolder(Executor callbackExecutor, ApiCall<T> call) {
        this.callbackExecutor = callbackExecutor;
        this.call = call;
    }

    /**
     * With this constructor, callbackExecutor and call are null. Any ApiCall method used on it
     * throws NullPointerException.
     */
    public FormatHolder(Activity activity) {
        this.callbackExecutor = null;
        this.call = null;
        this.activity = activity;
    }

    @Override
    public void enqueue(MessageSink<T> callback) {
        // A null callback is rejected here, before anything is enqueued on the delegate.
        Objects.requireNonNull(callback, "callback == null");
        call.enqueue(new MessageSink<T>() {
            @Override
            public void onResponse(ApiCall<T> c, MessageListResult<T> response) {
                // The delegate's callback thread only hands the outcome off. The caller's callback
                // runs on callbackExecutor.
                callbackExecutor.execute(new SortRunnable(FormatHolder.this, callback, response, 4));
            }

            @Override
            public void onFailure(ApiCall<T> c, Throwable t) {
                callbackExecutor.execute(new SortRunnable(FormatHolder.this, callback, t, 5));
            }
        });
    }

    @Override
    public MessageListResult<T> execute() throws IOException {
        return call.execute();
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public ApiCall<T> clone() {
        return new FormatHolder<>(callbackExecutor, call.clone());
    }

    @Override
    public Request request() {
        return call.request();
    }
}
