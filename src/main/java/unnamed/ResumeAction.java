package unnamed;

import kotlin.jvm.functions.Function1;

/** When a resumed waiter is cancelled, releases the lock taken under the waiter's key. */
public final class ResumeAction implements Function1 {
    public final CoroutineOwner owner;
    public final int kind;
    public final ContinuationWrapper wrapper;

    public ResumeAction(CoroutineOwner owner, int kind, ContinuationWrapper wrapper) {
        this.owner = owner;
        this.kind = kind;
        this.wrapper = wrapper;
    }

    @Override
    public Object invoke(Object cause) {
        // The cause is ignored: the lock under wrapper.key is released whatever the reason.
        owner.handle(wrapper.key);
        return kotlin.Unit.INSTANCE;
    }
}
