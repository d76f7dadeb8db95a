package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * A suspend lambda's continuation: its copies are made by create(completion, value), and the
 * library's create(value, completion) hands on to it.
 */
public abstract class SuspendLambda extends ContinuationImpl implements kotlin.coroutines.jvm.internal.SuspendFunction {
    public final int arity;

    public SuspendLambda(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    public int getArity() {
        return this.arity;
    }

    public abstract Continuation create(Continuation completion, Object value);

    /**
     * Kotlin's coroutine machinery calls this argument order. Subclasses implement only the
     * swapped create above, and this forwards to it.
     */
    @Override
    public Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }
}
