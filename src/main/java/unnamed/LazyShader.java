/*
 * A State whose value comes from calculation on the first getValue call and is then returned
 * unchanged on every later call.
 */
package unnamed;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

/** A value computed on first read and kept after that. */
public final class LazyShader implements State {
    public final Function0 calculation;
    public final SnapshotMutationPolicy policy;
    private boolean computed;
    private Object value;

    public LazyShader(Function0 calculation, SnapshotMutationPolicy policy) {
        this.calculation = calculation;
        this.policy = policy;
    }

    @Override
    public Object getValue() {
        // A separate flag, not a null check, marks the value as computed, so a null result is also
        // kept and not recomputed.
        if (!computed) {
            value = calculation.invoke();
            computed = true;
        }
        return value;
    }
}
