/*
 * Builds a fixed chain of Compose modifiers once, in the constructor, and acts as that chain by
 * delegating every Modifier fold and query to it. The chain is an optional indication, then click
 * semantics, then a tap detector that is added only while enabled. Both the accessibility action
 * and the tap call onClick.
 */
package unnamed;

import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Makes a component clickable: a tap (or the accessibility click action, announced with label)
 * runs onClick while enabled. A factory indication, when given, draws for scope.
 */
public final class ClickableElement implements Modifier {
    public final InteractionScope scope;
    public final InteractionFactory factory;
    public final boolean enabled;
    public final String label;
    public final ViewType role;
    public final Supplier onClick;
    private final Modifier modifier;

    public ClickableElement(InteractionScope scope, InteractionFactory factory, boolean enabled, String label,
            ViewType role, Supplier onClick) {
        this.scope = scope;
        this.factory = factory;
        this.enabled = enabled;
        this.label = label;
        this.role = role;
        this.onClick = onClick;
        // The indication is used only when both factory and scope are present; otherwise the chain
        // starts from the empty modifier.
        Modifier result = factory != null && scope != null ? factory.create(scope) : Modifier.Companion;
        // Passing true merges the descendants' semantics into this node, so the whole component is
        // announced as one clickable item.
        result = SemanticsModifierKt.semantics(result, true, (Function1<SemanticsPropertyReceiver, Unit>) receiver -> {
            SemanticsPropertiesKt.onClick(receiver, label, () -> {
                onClick.get();
                // Returning true reports the accessibility click as handled.
                return Boolean.TRUE;
            });
            // A disabled element still carries the click action but is also marked disabled for
            // accessibility services.
            if (!enabled) {
                SemanticsPropertiesKt.disabled(receiver);
            }
            return Unit.INSTANCE;
        });
        // When disabled, no pointer input is added at all, so taps on the element do nothing.
        if (enabled) {
            // Keyed on onClick, so a new action restarts the gesture detection.
            result = SuspendingPointerInputFilterKt.pointerInput(result, onClick,
                    (Function2<PointerInputScope, Continuation<? super Unit>, Object>) (pointerScope, continuation) ->
                            TapGestureDetectorKt.detectTapGestures(pointerScope, null, null,
                                    (Function3) (pressScope, offset, pressContinuation) -> Unit.INSTANCE,
                                    (Function1) offset -> {
                                        // Runs when a tap is released. Double-tap and long-press
                                        // are passed as null, so there is no wait to rule out a
                                        // second tap, and the press callback above returns at
                                        // once.
                                        onClick.get();
                                        return Unit.INSTANCE;
                                    }, continuation));
        }
        this.modifier = result;
    }

    @Override
    public Object foldIn(Object initial, Function2 operation) {
        // Folding over the built chain makes this element behave exactly like the combined
        // modifiers wherever Compose walks it.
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
