package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that works off an AnimationStateHolder's (kind 12) messages: it hands each
 * queued message to the handler until the count of pending sends drops back to zero.
 */
public final class DrainBlock implements Function2 {
    public final AnimationStateHolder holder;
    public final Object parent;

    public DrainBlock(AnimationStateHolder holder, Object parent) {
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        MessageChannel channel = (MessageChannel) holder.extra;
        MessageHandler handler = (MessageHandler) holder.extra2;
        AtomicInteger pending = (AtomicInteger) holder.state;
        do {
            Object message = channel.poll();
            if (message != null) {
                handler.handle(message);
            }
        } while (pending.decrementAndGet() != 0);
        return Unit.INSTANCE;
    }
}
