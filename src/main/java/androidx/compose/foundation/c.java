/*
 * Composed-modifier body that pairs an Indication with a click element on one remembered
 * InteractionScope. invoke remembers the scope inside a replaceable group and asks d.a for the
 * indication's modifier on that scope. It then chains a ClickableElement after that modifier,
 * built from the stored enabled flag, label, source and click supplier. The element gets null in
 * its indication slot because the indication has already been applied in front of it.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import unnamed.ClickableElement;
import unnamed.CoroutineDispatcherOwner;
import unnamed.FunctionBase;
import androidx.compose.foundation.Indication;
import unnamed.InteractionScope;
import unnamed.Supplier;
import unnamed.ViewType;

public final class c extends FunctionBase implements CoroutineDispatcherOwner {
    public final Indication s;
    public final boolean t;
    public final String u;
    public final ViewType v;
    public final Supplier w;

    public c(
            Indication indication,
            boolean enabled,
            String label,
            ViewType interactionSource,
            Supplier onClick) {
        super(3);
        this.s = indication;
        this.t = enabled;
        this.u = label;
        this.v = interactionSource;
        this.w = onClick;
    }

    @Override
    public final Object invoke(Object thisModifier, Object composer, Object key) {
        Modifier thisModifier2 = (Modifier) thisModifier;
        Composer composerScope = (Composer) composer;
        ((Number) key).intValue();
        composerScope.startReplaceableGroup(-1525724089);

        // A slot equal to Composer.Companion.getEmpty is fresh, so the scope is created and stored
        // only then. This keeps one instance per call site across recompositions.
        Object scopeSlot = composerScope.rememberedValue();
        if (scopeSlot == Composer.Companion.getEmpty()) {
            scopeSlot = new InteractionScope();
            composerScope.updateRememberedValue(scopeSlot);
        }
        InteractionScope scope = (InteractionScope) scopeSlot;

        Modifier scoped = d.a(scope, this.s);
        boolean enabled = this.t;
        Supplier onClick = this.w;
        String label = this.u;
        ViewType source = this.v;

        Modifier result = scoped.then(new ClickableElement(scope, null, enabled, label, source, onClick));

        composerScope.endReplaceableGroup();
        return result;
    }
}
