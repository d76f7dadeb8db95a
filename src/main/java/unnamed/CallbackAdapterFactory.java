/*
 * Turns a service method's declared ApiCall return type into an adapter. Other raw types are
 * declined with null, and a type argument is required. The argument is reported as the response
 * type, and each call is wrapped so its callbacks go through the executor.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.concurrent.Executor;

/** Adapts {@code ApiCall<T>} return types: callbacks of enqueued calls run on the executor. */
public final class CallbackAdapterFactory extends AdapterFactory {
    public final Executor callbackExecutor;

    public CallbackAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public ValueConverter createAdapter(Type returnType, Annotation[] annotations) {
        if (DrawableFactory.getRawType(returnType) != ApiCall.class) return null;
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as ApiCall<Foo>");
        }
        Type arg = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        // A wildcard such as ApiCall<? extends Foo> resolves to its upper bound, Foo.
        Type responseType = arg instanceof WildcardType ? ((WildcardType) arg).getUpperBounds()[0] : arg;
        return new ValueConverter() {
            @Override
            public Object convert(Object call) {
                // With no executor, the call is returned unwrapped.
                return callbackExecutor == null ? call : new FormatHolder<>(callbackExecutor, (ApiCall<?>) call);
            }

            @Override
            public Type getType() {
                return responseType;
            }
        };
    }
}
