package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/** A node that sets its semantics on the scope it is given. */
public interface SemanticsNode extends StateListener {
    void setCallback(SemanticsScope scope);

    boolean shouldMergeDescendants();

    @Override
    default void setCallback(SemanticsPropertyReceiver receiver) {
        // Bridges the Compose receiver so implementers set properties through SemanticsScope.
        setCallback(new SemanticsScope(receiver));
    }
}
