/*
 * A node that sets attached to true once markAttached is called, reports itself as never skipped
 * and uses one shared static DEFAULT_KEY. process runs a scoped coroutine block. resolveBounds
 * takes a rectangle from the supplier and shifts it by the top-left corner of the measured node's
 * bounds relative to this node.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AttachedNode extends BaseNode implements BringIntoViewParent, PlacementAware, TraversableNode {
    public boolean attached;

    @Override
    public final void markAttached(PlacedCoordinator coordinator) {
        this.attached = true;
    }

    @Override
    public final boolean isSkipped() {
        return false;
    }

    @Override
    public final Object getKey() {
        return DEFAULT_KEY;
    }

    public ViewResponder job;

    @Override
    public final Object process(final NodeCoordinates measurement, final Supplier measurable, Continuation continuation) {
        final NodeLambda tracker = new NodeLambda(this, measurement, measurable, 1);
        Object res = CoroutineUtils.scoped(
                new SetupFlowContinuation(this, measurement, measurable, tracker, null),
                continuation
        );
        // Passes suspension through to the caller; on completion it returns Unit rather than the
        // block's result.
        if (res == CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
            return res;
        }
        return Unit.INSTANCE;
    }

    public static final Bounds resolveBounds(
            final AttachedNode node,
            NodeCoordinates measurement,
            Supplier coordinates) {
        // Both flags must hold, isAttached from the base and attached from markAttached, so a node
        // that has not been placed yields null.
        if (!node.isAttached || !node.attached) return null;

        final NodeCoordinates measured = InsetsHelper.requireCoordinates(node);
        // If the other node is detached, the two coordinate spaces cannot be related, so the
        // result is null.
        final NodeCoordinates measuredCoords = measurement.getNode().isAttached ? measurement : null;
        if (measuredCoords == null) return null;

        Bounds localBounds = (Bounds) coordinates.get();
        if (localBounds == null) return null;

        Bounds innerBounds = measured.boundsOf(measuredCoords, false);

        // For example, local bounds (0,0,10,10) with inner bounds starting at (5,20) become
        // (5,20,15,30).
        return localBounds.translate(OffsetUtils.offsetOf(innerBounds.left, innerBounds.top));
    }


    public static final AppHelper DEFAULT_KEY = new AppHelper(19);
}
