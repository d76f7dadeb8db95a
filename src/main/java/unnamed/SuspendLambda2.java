/*
 * Continuation that stores the resumed result, sets the top bit of stateBits and re-enters
 * MathUtils.resume with itself.
 */
package unnamed;

public final class SuspendLambda2 extends BaseContinuation {
    public Supplier owner;
    public Object result;
    public int stateBits;

    public SuspendLambda2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return MathUtils.resume(null, null, this);
    }
}
