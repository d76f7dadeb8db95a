/*
 * Holds the wrapped Compose semantics keys for a node's disabled and focused state, which
 * SemanticsHelpers lists beside the role key.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsProperties;

/** Semantics state keys. */
public final class SemanticsAction {
    public static final SemanticsProperty DISABLED = new SemanticsProperty(SemanticsProperties.INSTANCE.getDisabled());
    public static final SemanticsProperty FOCUSED = new SemanticsProperty(SemanticsProperties.INSTANCE.getFocused());

    private SemanticsAction() {
    }
}
