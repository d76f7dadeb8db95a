/*
 * A singleton node spec with four indexed slots, which getStateName labels resolvedState,
 * resolvedCompositionContext, from and to; other indices are deferred to the base class.
 */
package unnamed;

public final class MovableContentState extends BaseNodeSpec {
    public static final MovableContentState INSTANCE = new MovableContentState(0, 4, 1);

    @Override
    public final String getStateName(final int n) {
        if (QuantityUnits.matches(n, 0)) {
            return "resolvedState";
        }
        if (QuantityUnits.matches(n, 1)) {
            return "resolvedCompositionContext";
        }
        if (QuantityUnits.matches(n, 2)) {
            return "from";
        }
        if (QuantityUnits.matches(n, 3)) {
            return "to";
        }
        return super.getStateName(n);
    }

    /**
     * Reads all four slots by index and asks the composition context to resolve the from value. It
     * then always ends abnormally: CoroutineUtils.fail is called with a message and, if that
     * returns, throw null raises NullPointerException.
     */
    @Override
    public final void apply(final ComposeScope scope, final ComposeRecord record, final ComposeSlot slot, final ComposeCallback callback) {
        final ComposeValue from = (ComposeValue) scope.getObject(2);
        final ComposeValue to = (ComposeValue) scope.getObject(3);
        final ComposeNode compositionContext = (ComposeNode) scope.getObject(1);
        ComposeKey resolvedState = (ComposeKey) scope.getObject(0);
        compositionContext.resolveState(from);
        CoroutineUtils.fail("Could not resolve state for movable content");
        throw null;
    }

    public MovableContentState(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
