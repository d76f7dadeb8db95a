/*
 * Wraps the drawing modifier an InteractionFactory builds for an InteractionScope, so the pair
 * acts as one Modifier. Every fold and predicate check is forwarded unchanged to that built
 * modifier.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Draws a factory indication for the interactions of scope (the factory's own modifier). */
public final class IndicationModifierElement implements Modifier {
    public final InteractionScope scope;
    public final InteractionFactory factory;
    private final Modifier modifier;

    public IndicationModifierElement(InteractionScope scope, InteractionFactory factory) {
        this.scope = scope;
        this.factory = factory;
        // Built once per element, at construction; every Modifier call below reads this same
        // instance.
        this.modifier = factory.create(scope);
    }

    @Override
    public Object foldIn(Object initial, Function2 operation) {
        return modifier.foldIn(initial, operation);
    }

    @Override
    public Object foldOut(Object initial, Function2 operation) {
        return modifier.foldOut(initial, operation);
    }

    @Override
    public boolean any(Function1 predicate) {
        return modifier.any(predicate);
    }

    @Override
    public boolean all(Function1 predicate) {
        return modifier.all(predicate);
    }
}
