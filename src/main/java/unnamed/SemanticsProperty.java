package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyKey;

/** A semantics property: the key its value is set under. */
public final class SemanticsProperty {
    /**
     * The Compose key that SemanticsScope.set writes the value under.
     */
    public final SemanticsPropertyKey key;

    public SemanticsProperty(SemanticsPropertyKey key) {
        this.key = key;
    }
}
