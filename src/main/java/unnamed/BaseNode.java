package unnamed;

import androidx.compose.ui.Modifier;

/** A Compose modifier node of the app's own nodes. */
public abstract class BaseNode extends Modifier.Node {

    /** Whether the node is attached; kept by onAttach and onDetach. */
    public boolean isAttached;

    @Override
    public void onAttach() {
        // Subclasses overriding onAttach or onDetach must call super to keep isAttached right.
        isAttached = true;
    }

    @Override
    public void onDetach() {
        isAttached = false;
    }
}
