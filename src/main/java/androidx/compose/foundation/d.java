package androidx.compose.foundation;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.Indication;
import unnamed.IndicationModifierElement;
import unnamed.InteractionFactory;
import unnamed.InteractionScope;

public abstract class d {
    /**
     * Current Indication (Compose's LocalIndication); reads fall back to its default indication
     * when none is provided.
     */
    public static final CompositionLocal a;

    static {
        a = IndicationKt.getLocalIndication();
    }

    /**
     * Null gives the empty modifier; non-factory indications draw through Compose's indication
     * modifier.
     */
    public static final Modifier a(InteractionScope scope, Indication indication) {
        Modifier noModifier = Modifier.Companion;
        if (indication == null) {
            return noModifier;
        }

        if (indication instanceof InteractionFactory) {
            return new IndicationModifierElement(scope, (InteractionFactory) indication);
        }

        return IndicationKt.indication(noModifier, scope, indication);
    }
}
