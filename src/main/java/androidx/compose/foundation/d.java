package androidx.compose.foundation;

import unnamed.ComposedModifier;
import unnamed.CompositionLocal;
import unnamed.DefaultValueProvider;
import unnamed.EmptyModifier;
import androidx.compose.foundation.Indication;
import unnamed.IndicationModifierFactory;
import unnamed.InteractionFactory;
import unnamed.InteractionScope;
import unnamed.Modifier;

public abstract class d {
    /**
     * Current Indication; reads fall back to DefaultValueProvider.INDICATION when none is
     * provided.
     */
    public static final CompositionLocal a;

    static {
        DefaultValueProvider defaultValue = DefaultValueProvider.INDICATION;
        a = new CompositionLocal(defaultValue);
    }

    /**
     * Null gives the empty modifier; non-factory indications are wrapped in a ComposedModifier.
     */
    public static final Modifier a(InteractionScope scope, Indication indication) {
        Modifier noModifier = EmptyModifier.INSTANCE;
        if (indication == null) {
            return noModifier;
        }

        if (indication instanceof InteractionFactory) {
            return new IndicationModifierElement(scope, (InteractionFactory) indication);
        }

        IndicationModifierFactory iNode = new IndicationModifierFactory(indication, 1, scope);
        return new ComposedModifier(iNode);
    }
}
