package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the holder's updates with a [SuspendCallable] bound to [scope].
 */
suspend fun PolicyHolder.runCallback(cache: SuspendWrapperContinuation, scope: CoroutineScope) {
    val suspendCallable = ResultHolder()
    val callable = SuspendCallable(suspendCallable, scope, this, cache, 0)
    // Suspends for as long as updates keeps emitting; callable receives each value.
    updates.collect(callable)
}
