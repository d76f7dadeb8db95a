/*
 * For a return type whose raw type is CompletableFuture, supplies a converter that enqueues the
 * call and returns a future tied to it; other types get null. getType reports the future's type
 * argument as the response type. A successful response completes the future with its body. An HTTP
 * error completes it with an IllegalStateException, and a transport failure with its throwable.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

/**
 * Adapts {@code CompletableFuture<T>} return types: the future completes with the body of a
 * successful response, or exceptionally with the failure or the HTTP error.
 */
public final class FutureAdapterFactory extends AdapterFactory {
    public static final FutureAdapterFactory INSTANCE = new FutureAdapterFactory();

    @Override
    public ValueConverter createAdapter(Type returnType, Annotation[] annotations) {
        // Null here means this factory does not handle the type.
        if (DrawableFactory.getRawType(returnType) != CompletableFuture.class) return null;
        // A raw CompletableFuture has no type argument to take the response type from, so it is
        // rejected.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("CompletableFuture return type must be parameterized");
        }
        // For CompletableFuture<List<String>> the response type is List<String>.
        Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        return new ValueConverter() {
            @Override
            public Object convert(Object input) {
                ApiCall<Object> call = (ApiCall<Object>) input;
                CompletableFuture<Object> future = new CompletableFuture<Object>() {
                    @Override
                    public boolean cancel(boolean mayInterruptIfRunning) {
                        // Only cancel(true) cancels the HTTP call; cancel(false) marks the future
                        // cancelled while the request goes on, and its later result is ignored by
                        // the already-cancelled future.
                        if (mayInterruptIfRunning) call.cancel();
                        return super.cancel(mayInterruptIfRunning);
                    }
                };
                call.enqueue(new MessageSink<Object>() {
                    @Override
                    public void onResponse(ApiCall<Object> c, MessageListResult<Object> response) {
                        if (response.isSuccessful()) {
                            future.complete(response.body);
                        } else {
                            // The message is built from the status code and the raw response's
                            // message, for example "HTTP 404 Not Found".
                            future.completeExceptionally(new IllegalStateException(
                                    "HTTP " + response.code() + " " + response.rawResponse.message()));
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<Object> c, Throwable t) {
                        future.completeExceptionally(t);
                    }
                });
                return future;
            }

            @Override
            public Type getType() {
                return responseType;
            }
        };
    }
}
