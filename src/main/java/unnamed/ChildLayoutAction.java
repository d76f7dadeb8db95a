/*
 * Places each measured child in the placement scope it receives and returns Unit. For each child,
 * the space left over is totalSize minus the child's clampedX. That space goes to the
 * arrangement's alignment together with the current layout direction, and the result is passed to
 * place along with the gap stored at the child's index.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;

public final class ChildLayoutAction extends FunctionBase implements ChildLayoutFunction {
    public final Positioned[] children;
    public final ArrangementSpec arrangement;
    public final int totalSize;
    public final int[] gaps;
    public final LayoutDirectionProvider layoutDirectionProvider;

    public ChildLayoutAction(Positioned[] children, ArrangementSpec arrangement, int totalSize, LayoutDirectionProvider layoutDirectionProvider, int[] gaps) {
        super(1);
        this.children = children;
        this.arrangement = arrangement;
        this.totalSize = totalSize;
        this.layoutDirectionProvider = layoutDirectionProvider;
        this.gaps = gaps;
    }

    @Override
    public final Object invoke(Object obj) {
        PlacementScope placementScope = (PlacementScope) obj;
        int i = 0;
        // gaps is read at the same index as children, so it needs at least as many entries as
        // there are children.
        for (Positioned positioned : children) {
            AppUtils.checkNotNull(positioned);
            boolean weighted = positioned.getSource() instanceof WeightFillParentData;
            LayoutDirection layoutDirection = layoutDirectionProvider.getLayoutDirection();
            ArrangementSpec arrangement = this.arrangement;
            arrangement.getClass();
            int childSize = positioned.clampedX;
            // With totalSize 100 and a child whose clampedX is 40, align receives 0 and 60 and
            // returns a position within that span.
            int remaining = totalSize - childSize;
            PlacementScope.place(placementScope, positioned, arrangement.alignment.align(0, remaining, layoutDirection), gaps[i]);
            i++;
        }
        return Unit.INSTANCE;
    }
}
