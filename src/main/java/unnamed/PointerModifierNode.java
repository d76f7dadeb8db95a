package unnamed;

import androidx.compose.ui.Modifier;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * A node that takes pointer input and hands parts of its work to delegate nodes. Its coroutine
 * scope is made on first use and cancelled when the node is detached.
 */
public abstract class PointerModifierNode extends Modifier.Node {
    /**
     * Delegates are kept in the order they were added. undelegate compares with equals and removes
     * only the first match.
     */
    public final List<Object> delegates = new ArrayList<>();
    private CoroutineScope coroutineScope;

    /**
     * Returns its argument, so a delegate can be added and kept in one expression.
     */
    public final <T> T delegate(T node) {
        delegates.add(node);
        return node;
    }

    public final void undelegate(Object node) {
        delegates.remove(node);
    }

    public final CoroutineScope getCoroutineScope() {
        if (coroutineScope == null) {
            // A supervisor job, so one failing child does not cancel the others. It runs on the
            // main thread, at once when already there.
            coroutineScope = CoroutineScopeKt.CoroutineScope(
                    SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
        }
        return coroutineScope;
    }

    @Override
    public void detach$ui_release() {
        if (coroutineScope != null) {
            CoroutineScopeKt.cancel(coroutineScope, null);
            // Cleared so that a use after re-attaching builds a new scope.
            coroutineScope = null;
        }
        super.detach$ui_release();
    }

    public abstract void onPointerInput(TouchActionResolver event, PointerPass pass, long size);

    public abstract void onCancelPointerInput();

    public abstract Object getTraversalKey();

    public Object traverseKey() {
        return getTraversalKey();
    }
}
