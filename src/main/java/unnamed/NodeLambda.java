package unnamed;

/**
 * A node's bounds of a child: kind 0 the child's bounds in the node, kind 1 the bounds the node's
 * responder asks its parent to bring into view.
 */
public final class NodeLambda implements StateSupplier {
    public final AttachedNode node;
    public final NodeCoordinates childCoordinates;
    public final Supplier boundsProvider;
    public final int kind;

    public NodeLambda(AttachedNode node, NodeCoordinates childCoordinates, Supplier boundsProvider, int kind) {
        this.node = node;
        this.childCoordinates = childCoordinates;
        this.boundsProvider = boundsProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        Bounds bounds = AttachedNode.resolveBounds(node, childCoordinates, boundsProvider);
        if (kind == 0 || bounds == null) {
            return bounds;
        }
        return node.job.calculateRectForParent(bounds);
    }
}
