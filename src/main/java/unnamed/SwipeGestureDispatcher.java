package unnamed;

import kotlin.Unit;

/** The placement block of a measured child: its owner's callback places it. */
public final class SwipeGestureDispatcher implements ChildLayoutFunction {
    public final MeasuredNode measured;
    public final int kind;
    public final PlacementCallback owner;

    public SwipeGestureDispatcher(MeasuredNode measured, int kind, PlacementCallback owner) {
        this.measured = measured;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object placementScope) {
        // The owner does the placing, and kind is not consulted. Unit is returned to satisfy the
        // Kotlin function type.
        owner.place(placementScope, measured);
        return Unit.INSTANCE;
    }
}
