package unnamed;

import kotlin.jvm.functions.Function3;

/** When a waiter is cancelled after tryStart, sets the owner to its key and releases the lock. */
public final class TryStartAction implements Function3 {
    public final CoroutineOwner owner;
    public final int kind;
    public final ContinuationWrapper wrapper;

    public TryStartAction(CoroutineOwner owner, int kind, ContinuationWrapper wrapper) {
        this.owner = owner;
        this.kind = kind;
        this.wrapper = wrapper;
    }

    @Override
    public Object invoke(Object cause, Object value, Object context) {
        // The owner is set to the key before handle runs with that same key.
        CoroutineOwner.updater.set(owner, wrapper.key);
        owner.handle(wrapper.key);
        return kotlin.Unit.INSTANCE;
    }
}
