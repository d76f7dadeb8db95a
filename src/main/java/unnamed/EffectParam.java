/*
 * Operation spec whose collectParam takes the Supplier in object slot 0 of the arguments and
 * appends it to the tracker's sideEffects, and whose describeParam names parameter 0 "effect".
 * EFFECT is the shared instance, built with (0, 1, 1).
 */
package unnamed;

import java.util.ArrayList;

public final class EffectParam extends BaseNodeSpec {

    public static final EffectParam EFFECT = new EffectParam(0, 1, 1);

    @Override
    public final void collectParam(OperationArgs cmd, NodeApplier parser, SlotTableWriter glyphClass, RememberTracker result) {
        Supplier effect = (Supplier) cmd.getObject(0);
        // sideEffects must be an ArrayList for this cast; effects are appended in call order.
        ArrayList list = (ArrayList) result.sideEffects;
        list.add(effect);
    }

    @Override
    public final String describeParam(int param) {
        return QuantityUnits.sameParameter(param, 0)
                ? "effect"
                : super.describeParam(param);
    }

    public EffectParam(int first, int second, int third) {
        super(first, second, third);
    }
}
