/*
 * Holds the arguments of one Content call so the composer can re-run it; invoke passes them back
 * unchanged with the composer it receives.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart block of WrappedStateHolder.Content: runs it again with the same key and content. */
public final class RestartLambda implements Function2 {
    public final int changed;
    public final int kind;
    public final WrappedStateHolder holder;
    public final Object key;
    public final ComposableContent content;

    public RestartLambda(int changed, int kind, WrappedStateHolder holder, Object key, ComposableContent content) {
        this.changed = changed;
        this.kind = kind;
        this.holder = holder;
        this.key = key;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        // ORing in 1 sets the lowest bit of the changed flags on every re-run; the force argument
        // is not passed on.
        this.holder.Content(this.key, this.content, (Composer) composer, this.changed | 1);
        return Unit.INSTANCE;
    }
}
