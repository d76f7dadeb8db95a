package unnamed;

import android.os.Build;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/**
 * What the running platform offers the request layer: default interface methods and the Java 8
 * types (Optional, CompletableFuture) from API 24, and the main thread as the callback executor.
 */
public final class PlatformSupport {
    public static final PlatformSupport INSTANCE = new PlatformSupport();

    /**
     * Fixed when the singleton is made, because API 24 is where default methods and the Java 8
     * types appear.
     */
    public final boolean supported = Build.VERSION.SDK_INT >= 24;

    public Executor callbackExecutor() {
        // Each call returns a new executor.
        return new MainThreadExecutor(1);
    }

    public Object invokeDefault(Object proxy, Method method, Object[] args) throws Throwable {
        Class<?> declaringClass = method.getDeclaringClass();
        // Runs the interface's own default body against the proxy without going through the proxy,
        // so the invocation handler is not entered again.
        return MethodHandles.privateLookupIn(declaringClass, MethodHandles.lookup())
                .unreflectSpecial(method, declaringClass)
                .bindTo(proxy)
                .invokeWithArguments(args);
    }
}
