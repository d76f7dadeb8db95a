package unnamed;

import androidx.compose.ui.Modifier;

/** The modifier an indication made for a node's interactions. */
public final class IndicationSource implements ViewStateSource {
    public final Modifier modifier;

    /**
     * Holds the modifier as given; nothing here builds or changes it.
     */
    public IndicationSource(Modifier modifier) {
        this.modifier = modifier;
    }
}
