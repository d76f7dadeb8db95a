package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs when the scope of an AnimationStateHolder (kind 12) completes: its channel is closed and
 * every message still queued goes to onUndelivered.
 */
public final class CompletionHandler implements Function1 {
    public final UndeliveredHandler onUndelivered;
    public final AnimationStateHolder holder;

    public CompletionHandler(UndeliveredHandler onUndelivered, AnimationStateHolder holder) {
        this.onUndelivered = onUndelivered;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object cause) {
        // holder.extra must be a MessageChannel, or a ClassCastException is thrown.
        MessageChannel channel = (MessageChannel) holder.extra;
        // The channel closes with the same cause each undelivered message is reported with.
        channel.close((Throwable) cause);
        Object message;
        // Drains until poll yields null, handing each queued message over once.
        while ((message = channel.poll()) != null) {
            onUndelivered.onUndelivered(message, (Throwable) cause);
        }
        return Unit.INSTANCE;
    }
}
