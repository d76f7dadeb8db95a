/*
 * Pairs a label with the function a semantics action runs; SemanticsScope.set turns it into a
 * Compose AccessibilityAction when it is stored under a key.
 */
package unnamed;

import androidx.compose.ui.semantics.AccessibilityAction;

import kotlin.jvm.functions.Function0;

/** A semantics action: its label and what it runs. */
public final class SemanticsValue {
    public final String label;
    public final Function0 action;

    public SemanticsValue(String label, Function0 action) {
        this.label = label;
        this.action = action;
    }

    public AccessibilityAction toAction() {
        return new AccessibilityAction(label, action);
    }
}
