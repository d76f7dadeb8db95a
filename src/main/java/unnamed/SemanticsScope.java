/*
 * Sets wrapped semantics properties on a Compose semantics receiver.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/** Sets semantics properties on a node's semantics receiver. */
public final class SemanticsScope {
    public final SemanticsPropertyReceiver receiver;

    public SemanticsScope(SemanticsPropertyReceiver receiver) {
        this.receiver = receiver;
    }

    public void set(SemanticsProperty property, Object value) {
        // A SemanticsValue becomes an AccessibilityAction before it is stored; any other value
        // goes under the key unchanged.
        receiver.set(property.key, value instanceof SemanticsValue ? ((SemanticsValue) value).toAction() : value);
    }
}
