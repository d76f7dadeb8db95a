/*
 * A singleton coroutine context element. Its runInContext runs the given block, wrapped in a
 * FrameBlock, on the main dispatcher through AppUtils.withContext, passing the caller's
 * continuation. The key lookup, combining and folding members forward to AppUtils helpers, or to
 * the fold function, with this element as the single entry.
 */
package unnamed;

public final class MainThreadClock implements ClockElement {

    public static final MainThreadClock INSTANCE;

    static {
        MainThreadClock instance = new MainThreadClock();
        INSTANCE = instance;
    }

    @Override
    public final CoroutineParams withoutKey(ContextKey key) {
        return AppUtils.combine(this, key);
    }

    @Override
    public final CoroutineParams elementwise(CoroutineParams coroutineParams) {
        return AppUtils.dropKey(this, coroutineParams);
    }

    @Override
    public final Object fold(Object object, SuspendFunction2 suspendFunction2) {
        return suspendFunction2.invoke(object, this);
    }

    @Override
    public final ContextEntry get(ContextKey key) {
        return AppUtils.getElement(this, key);
    }

    @Override
    public final Object runInContext(ChildLayoutFunction block, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.CoroutineDispatcher current = DispatcherRegistry.defaultDispatcher;
        return AppUtils.withContext(continuation, MainDispatchers.main, new FrameBlock(block, null));
    }
}
