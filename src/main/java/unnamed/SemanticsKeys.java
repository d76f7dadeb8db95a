/*
 * Wraps the Compose click action key, so a node's click action can be set through SemanticsScope.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsActions;

/** Semantics action keys. */
public final class SemanticsKeys {
    public static final SemanticsProperty CLICK = new SemanticsProperty(SemanticsActions.INSTANCE.getOnClick());

    private SemanticsKeys() {
    }
}
