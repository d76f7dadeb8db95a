/*
 * A node interface that requires a semantics callback setter. isOpaque and isCancelable both
 * return false unless overridden.
 */
package unnamed;

public abstract interface StateListener extends androidx.compose.ui.node.DelegatableNode {

    public abstract void setCallback(androidx.compose.ui.semantics.SemanticsPropertyReceiver callback);

    default boolean isOpaque() {
        return false;
    }

    default boolean isCancelable() {
        return false;
    }
}
