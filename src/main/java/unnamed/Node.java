package unnamed;

import androidx.compose.ui.Modifier;

/** A modifier node of the UI tree; active while it is attached. */
public abstract class Node extends Modifier.Node {
    public boolean active;

    public boolean isActive() {
        return active;
    }

    @Override
    public void onAttach() {
        active = true;
    }

    @Override
    public void onDetach() {
        active = false;
    }
}
