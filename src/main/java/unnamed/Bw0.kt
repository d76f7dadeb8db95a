package unnamed

/** Scrolling logic: [b] runs the fling and returns the GP0 velocity left; [f] shares flings with the parent. */
abstract class Bw0 {
    /**
     * Abstract, so each subclass decides which dispatcher its flings are shared through.
     */
    abstract val f: FlingDispatcher

    abstract suspend fun b(available: Long): Any?
}
