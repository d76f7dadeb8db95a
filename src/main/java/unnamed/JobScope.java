package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/** The scope an effect's jobs run in, on the main thread. */
public final class JobScope {
    public final CoroutineParams params;
    public final CoroutineScope scope;

    public JobScope(CoroutineParams params) {
        this.params = params;
        // CoroutineScope() adds its own Job, so every job launched in this scope is a child of it.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    }
}
