/*
 * A thin adapter: invoke hands the cause to action unchanged and returns the action's own result,
 * not Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** Runs its action with the cancellation cause. */
public final class ResumeRunnable implements Function1 {
    public final int kind;
    public final Function1 action;

    public ResumeRunnable(int kind, Function1 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Object invoke(Object cause) {
        return action.invoke(cause);
    }
}
