package unnamed;

import androidx.compose.foundation.Indication;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.ui.Modifier;

/** An indication that makes its own drawing modifier for an interaction source. */
public interface InteractionFactory extends Indication {
    /**
     * IndicationModifierElement calls this once, at construction, and keeps the result.
     */
    Modifier create(InteractionSource source);
}
