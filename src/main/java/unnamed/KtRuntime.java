package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Starts coroutines. */
public final class KtRuntime {
    private KtRuntime() {
    }

    /** Launches block in the scope; context and start may be null for the defaults (bits 1 and 2). */
    public static LaunchedJob launch(JobScope scope, Object context, CoroutineStart start, SuspendFunction2 block, int defaults) {
        CoroutineStart mode = (defaults & 2) != 0 || start == null ? CoroutineStart.DEFAULT : start;
        return new LaunchedJob(BuildersKt.launch(scope.scope, EmptyCoroutineContext.INSTANCE, mode, block));
    }
}
