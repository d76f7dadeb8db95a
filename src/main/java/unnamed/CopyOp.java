/*
 * Moves a run of items through the applier: apply reads scope integers 0, 1 and 2 and passes them
 * to move, and getParamName labels those same indices as from, to and count.
 */
package unnamed;

public final class CopyOp extends BaseNodeSpec {

    public static final CopyOp INSTANCE = new CopyOp(3, 0, 2);

    @Override
    public final void apply(ComposeScope scope, ComposeRecord applier, ComposeSlot slots, ComposeCallback rememberManager) {
        applier.move(scope.getInt(0), scope.getInt(1), scope.getInt(2));
    }

    @Override
    public final String getParamName(int index) {
        return DrawableFactory.sameParam(index, 0) ? "from" : DrawableFactory.sameParam(index, 1) ? "to" : DrawableFactory.sameParam(index, 2) ? "count" : super.getParamName(index);
    }

    public CopyOp(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
