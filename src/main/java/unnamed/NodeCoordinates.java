package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;

/** The layout coordinates of a node. */
public final class NodeCoordinates extends RequestData implements PlacedCoordinator {
    public final BaseNode node;
    public final LayoutCoordinates coordinates;

    public NodeCoordinates(BaseNode node, LayoutCoordinates coordinates) {
        this.node = node;
        this.coordinates = coordinates;
    }

    public BaseNode getNode() {
        return node;
    }

    /** The bounds of other's area in these coordinates, clipped to its parents when clip is set. */
    public Bounds boundsOf(NodeCoordinates other, boolean clip) {
        Rect rect = coordinates.localBoundingBoxOf(other.coordinates, clip);
        return new Bounds(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
    }
}
