/*
 * A three-argument function that measures the child given as the second argument against the
 * constraint value carried by the third. It then asks the first argument for a layout of exactly
 * the child's measured width and height. Placement is handed to a SwipeGestureDispatcher built
 * from the measured child and the owner callback.
 */
package unnamed;

public final class ChainedFunction extends FunctionBase implements CoroutineDispatcherOwner {

    /** Passed on to the placement step together with the measured child. */
    public final PlacementCallback owner;

    public ChainedFunction(PlacementCallback owner) {
        super(3);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg, Object constraints) {
        LayoutDirectionProvider layoutDirectionProvider = (LayoutDirectionProvider) firstArg;
        MeasuredNode measured = ((MeasurableNode) secondArg).measure(((LayoutConstraints) constraints).value);
        int width = measured.width;
        int height = measured.height;
        SwipeGestureDispatcher gestureDispatcher = new SwipeGestureDispatcher(measured, 4, owner);
        // The reported size is the child's own measured size, so the parent takes up no more and
        // no less room than the child.
        return layoutDirectionProvider.layout(
                width,
                height,
                LayoutDefaults.ALIGNMENT_LINES,
                gestureDispatcher);
    }
}
