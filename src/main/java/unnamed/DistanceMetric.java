/*
 * Node spec whose apply step adds the scope's first child to the slot. It names index 0 "distance"
 * when matchesIndex accepts it and leaves other indices to the base class.
 */
package unnamed;

public final class DistanceMetric extends BaseNodeSpec {

    public static final DistanceMetric DISTANCE = new DistanceMetric(1, 0, 2);

    @Override
    public final void apply(ComposeScope composeScope, ComposeRecord composeRecord, ComposeSlot composeSlot, ComposeCallback composeCallback) {
        composeSlot.add(composeScope.getChild(0));
    }

    @Override
    public final String getComponentName(int i) {
        return DrawableFactory.matchesIndex(i, 0) ? "distance" : super.getComponentName(i);
    }

    public DistanceMetric(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
