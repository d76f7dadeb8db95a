/*
 * Single callable whose kind, fixed at construction, picks one of three behaviours and decides how
 * target and state are cast. Kind 0 registers a lazy row of banner items, kind 1 cancels a posted
 * Runnable, and any other kind passes a key to an error handler.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

public final class LambdaAdapter implements ChildLayoutFunction {
    public final int kind;
    public final Object target;

    public LambdaAdapter(Object target, int kind, Object method) {
        this.kind = kind;
        this.target = target;
        this.state = method;
    }

    public final Object state;

    @Override
    public final Object invoke(Object message) {
        switch (kind) {
            case 0: {
                // Kind 0 expects a LazyRowContent message, a HeroBannerData target and a
                // SuspendFunction2 state. One interval covering all items.size() entries is added,
                // and its key, content-type and content lambdas are all built over the same list.
                LazyRowContent scope = (LazyRowContent) message;
                AppUtils.checkNotNullParameter(scope, "$this$LazyRow");
                HeroBannerData payload = (HeroBannerData) this.target;
                List items = payload.items;
                IndexedLambda keySelector = new IndexedLambda(0);
                int size = items.size();
                ListKeyLambda keyFunction = new ListKeyLambda(keySelector, items, 0);
                ListContentTypeLambda contentType = new ListContentTypeLambda(1, items);
                ItemContent content = new ItemContent(items, (SuspendFunction2) state, payload);
                ComposableLambdaHolder lambda = new ComposableLambdaHolder(-632812321, content, true);
                LazyListInterval provider = new LazyListInterval(keyFunction, contentType, lambda);
                scope.intervals.addInterval(size, provider);
                return Unit.INSTANCE;
            }
            case 1: {
                // The error itself is not read. The Runnable held in state is removed from the
                // wrapper's handler, so any pending post of it is dropped.
                Throwable error = (Throwable) message;
                ViewWrapper wrapper = (ViewWrapper) this.target;
                Runnable callback = (Runnable) this.state;
                wrapper.handler.removeCallbacks(callback);
                break;
            }
            default: {
                Throwable error = (Throwable) message;
                ContinuationWrapper wrapper = (ContinuationWrapper) state;
                ErrorHandler handler = (ErrorHandler) target;
                handler.handle(wrapper.key);
            }
        }
        return Unit.INSTANCE;
    }
}
