/*
 * Turns the layout system's onPlaced notification into a markAttached call that carries the node
 * and its placed coordinates.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.LayoutAwareModifierNode;

/** A node told when it has been placed. */
public interface PlacementAware extends LayoutAwareModifierNode {
    void markAttached(PlacedCoordinator coordinator);

    @Override
    default void onPlaced(LayoutCoordinates coordinates) {
        Modifier.Node node = getNode();
        // A node that is not a BaseNode is passed as null, while the coordinates are still given.
        markAttached(new NodeCoordinates(node instanceof BaseNode ? (BaseNode) node : null, coordinates));
    }
}
