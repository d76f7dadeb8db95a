/*
 * Implements one two-argument callback whose behaviour is chosen by kind. Kind 0 adds a drag delta
 * to a float holder's offset. Kind 1 opens a category on the home fragment. Any other kind is a
 * fold step over coroutine context elements: it checks each element against the target's context
 * and counts the matches, and for the job it requires the emitting job to descend from the
 * collector's job.
 */
package unnamed;

public final class ComposeLambdaFactory implements SuspendFunction2 {

    public final Object target;
    public final int kind;

    public ComposeLambdaFactory(int kind, Object target) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (kind) {
            case 0: {
                FlingState fs = (FlingState) arg1;
                float floatValue = (Float) arg2;
                // The fling state is invoked before the offset changes.
                fs.invoke();
                MutableFloatHolder holder = (MutableFloatHolder) target;
                holder.setOffset(holder.getOffset() + floatValue);
                return Unit.INSTANCE;
            }
            case 1: {
                String key = (String) arg1;
                String value = (String) arg2;
                AppUtils.requireNonNull(key, "key");
                HomeFragment home = ((ProductClickHandler) target).fragment;
                // An empty or null value opens the category with a null title.
                String categoryTitle = (value == null || value.isEmpty()) ? null : value;
                home.openCategory(key, categoryTitle);
                return Unit.INSTANCE;
            }
            default: {
                // i is the running count passed from one fold step to the next.
                int i = (Integer) arg1;
                CoroutineElement element1 = (CoroutineElement) arg2;
                ElementKey key2 = element1.getKey();
                CoroutineElement element2 = ((ContextOwner) target).context.get(key2);
                
                if (key2 == JobKey.KEY) {
                    Job job1 = (Job) element2;
                    Job job2 = (Job) element1;
                    
                    // Walk up the parents until the collector's job or a non-scoped job is reached
                    Job currentJob = job2;
                    while (true) {
                        if (currentJob == null) {
                            currentJob = null;
                            break;
                        }
                        if (currentJob == job1 || !(currentJob instanceof JobRef)) {
                            break;
                        }
                        JobRef next = (JobRef) currentJob;
                        ErrorReportingParent internal = (ErrorReportingParent) ParentRegistry.map.get(next);
                        currentJob = internal != null ? internal.getParent() : null;
                    }

                    // The check passes only when the walk stopped at the collector's own job, for
                    // example when the emitting job's parent chain reaches job1; in every other
                    // case it throws.
                    if (currentJob != job1) {
                        throw new IllegalStateException(
                                ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + currentJob + ", expected child of " + job1 + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // The job counts as a match only when the collector's context holds a job.
                    if (job1 != null) {
                        return i + 1;
                    }
                    return i;
                } else {
                    if (element1 != element2) {
                        // A differing element returns Integer.MIN_VALUE instead of the incremented
                        // count.
                        return Integer.MIN_VALUE;
                    }
                    return i + 1;
                }
            }
        }
    }
}
