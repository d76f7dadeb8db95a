package unnamed;

import androidx.compose.ui.node.DelegatableNode;

/**
 * A node of the UI tree that other nodes of the same kind can find by its traverse key.
 */
public interface ObserverNode extends DelegatableNode {
    /**
     * Nodes that return equal keys count as the same kind when the tree is searched.
     */
    Object traverseKey();
}
