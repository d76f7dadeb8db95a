/*
 * Builds a clickable modifier inside composition and chooses how the current Indication is
 * attached. invoke opens a replaceable group and reads the Indication from d.a. For a non-factory
 * indication it remembers one InteractionScope across recompositions in a nested group. The stored
 * enabled flag, label, source and click supplier then go into a ClickableElement. An
 * InteractionFactory indication is handed to that element directly, a null one is left out, and
 * any other indication is chained ahead of it through d.a.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectableValueKt;
import unnamed.ClickableElement;
import unnamed.CoroutineDispatcherOwner;
import unnamed.FunctionBase;
import androidx.compose.foundation.Indication;
import unnamed.InteractionFactory;
import unnamed.InteractionScope;
import unnamed.Supplier;
import unnamed.ViewType;

public final class b extends FunctionBase implements CoroutineDispatcherOwner {
    public final boolean s;
    public final String t;
    public final ViewType u;
    public final Supplier v;

    /**
     * The arity passed to super matches the three parameters of invoke.
     */
    public b(boolean enabled, String label, ViewType interactionSource, Supplier onClick) {
        super(3);
        this.s = enabled;
        this.t = label;
        this.u = interactionSource;
        this.v = onClick;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object stableId) {
        Modifier thisModifier = (Modifier) modifier;
        Composer composerScope = (Composer) composer;
        ((Number) stableId).intValue();
        composerScope.startReplaceableGroup(-756081143);

        // Read the current Indication and branch on its type.
        Indication indication = (Indication) composerScope.consume(d.a);
        boolean factory = indication instanceof InteractionFactory;

        InteractionScope interactionScope = null;
        // Each branch opens a group under its own key, even the empty one. If the indication
        // switches kind between recompositions, the remembered scope's group is dropped or created
        // rather than read from the other branch's slots.
        if (factory) {
            composerScope.startReplaceableGroup(617140216);
            composerScope.endReplaceableGroup();
        } else {
            composerScope.startReplaceableGroup(617248189);
            Object scopeSlot = composerScope.rememberedValue();
            // The empty sentinel marks the first composition of this group. The new scope is
            // stored, so later recompositions get the same instance back.
            if (scopeSlot == Composer.Companion.getEmpty()) {
                scopeSlot = new InteractionScope();
                composerScope.updateRememberedValue(scopeSlot);
            }
            interactionScope = (InteractionScope) scopeSlot;
            composerScope.endReplaceableGroup();
        }

        boolean enabled = this.s;
        String label = this.t;
        ViewType source = this.u;
        Supplier onClick = this.v;

        Modifier result;
        if (factory) {
            // InteractionFactory: pass it straight into ClickableElement.
            result = new ClickableElement(
                    interactionScope,
                    (InteractionFactory) indication,
                    enabled,
                    label,
                    source,
                    onClick);
        } else if (indication == null) {
            result = new ClickableElement(
                    interactionScope,
                    null,
                    enabled,
                    label,
                    source,
                    onClick);
        } else if (interactionScope != null) {
            // Other Indication: chain an indication modifier before the ClickableElement.
            Modifier indicationModifier = d.a(interactionScope, indication);
            // The indication modifier and the ClickableElement are both built on the same
            // interactionScope instance.
            result = indicationModifier.then(new ClickableElement(
                    interactionScope,
                    null,
                    enabled,
                    label,
                    source,
                    onClick));
        } else {
            c local = new c(
                    indication, enabled, label, source, onClick);
            result = ComposedModifierKt.composed(Modifier.Companion, InspectableValueKt.getNoInspectorInfo(), local);
        }

        // Closes the outer group opened at the top of invoke, keeping start and end calls paired.
        composerScope.endReplaceableGroup();
        return result;
    }
}
