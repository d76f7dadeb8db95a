package unnamed;

import androidx.compose.ui.Alignment;

/** How a row or column lines up its children across its axis. */
public final class ArrangementSpec {
    public final Alignment.Horizontal alignment;

    /**
     * Only a horizontal alignment is held, and it is stored as given.
     */
    public ArrangementSpec(Alignment.Horizontal alignment) {
        this.alignment = alignment;
    }
}
