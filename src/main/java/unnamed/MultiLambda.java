package unnamed;

/**
 * Effect of WrappedStateHolder.Content (kind 16): while a key's content is shown the key is not
 * tracked; the returned disposal tracks it again.
 */
public final class MultiLambda implements ChildLayoutFunction {
    public final WrappedStateHolder holder;
    public final int kind;
    public final Object key;

    public MultiLambda(WrappedStateHolder holder, int kind, Object key) {
        this.holder = holder;
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke(Object scope) {
        // The key stays untracked while the content is shown.
        this.holder.observers.remove(this.key);
        // This must run on disposal, or the key stays untracked after the content leaves.
        Runnable onDispose = () -> this.holder.observers.add(this.key);
        return onDispose;
    }
}
