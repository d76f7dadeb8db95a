package unnamed;

import androidx.compose.foundation.interaction.Interaction;

/** The end of a hover: the pointer left. */
public final class FocusRelease implements Interaction {
    /**
     * Holds the very enter object, so the end of the hover can be paired with its start.
     */
    public final FocusInteraction enter;

    public FocusRelease(FocusInteraction enter) {
        this.enter = enter;
    }
}
