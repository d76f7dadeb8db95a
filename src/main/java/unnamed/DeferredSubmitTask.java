/*
 * A Runnable that, when run, wraps a SubmitHelper bound to this task in a future and hands that
 * future to the owning runner's executor inside a kind 5 ExecutionTask. The two lists, the index
 * and the action are kept as fields alongside it.
 */
package unnamed;

import java.util.List;

public final class DeferredSubmitTask
implements Runnable {
    public final TaskRunner owner;
    public final List callbacks;
    public final List futures;
    public final int index;
    public final Runnable action;

    public DeferredSubmitTask(TaskRunner taskRunner, List list, List list2, int n, DeferredAction deferredAction) {
        this.owner = taskRunner;
        this.callbacks = list;
        this.futures = list2;
        this.index = n;
        this.action = deferredAction;
    }

    @Override
    public final void run() {
        ResultFuture resultFuture = WindowUtils.futureOf(new SubmitHelper(this));
        this.owner.executor.execute(new ExecutionTask(5, this, resultFuture, false));
    }
}
