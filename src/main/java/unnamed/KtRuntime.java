package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Starts coroutines. */
public final class KtRuntime {
    private KtRuntime() {
    }

    /** Launches block in the scope; context and start may be null for the defaults (bits 1 and 2). */
    public static LaunchedJob launch(JobScope scope, Object context, CoroutineStart start, SuspendFunction2 block, int defaults) {
        // Example: defaults 3 ignores both arguments, giving CoroutineStart.DEFAULT and
        // EmptyCoroutineContext.
        CoroutineStart mode = (defaults & 2) != 0 || start == null ? CoroutineStart.DEFAULT : start;
        // A non-null context must be a CoroutineContext, or the cast throws.
        CoroutineContext ctx = (defaults & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : (CoroutineContext) context;
        // Launched in scope.scope, so the job is a child of that scope's Job.
        return new LaunchedJob(BuildersKt.launch(scope.scope, ctx, mode, block));
    }
}
