package unnamed;

import androidx.compose.foundation.interaction.Interaction;

/** A pointer that entered a component and hovers over it. */
public final class FocusInteraction implements Interaction {
}
