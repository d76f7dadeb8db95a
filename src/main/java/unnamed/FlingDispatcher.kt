package unnamed

/**
 * Shares a fling with the parent: [C] offers the velocity before the child flings, [B] offers
 * what is left after it. Velocities are packed as in [GP0]; each returns the GP0 the parent used.
 */
interface FlingDispatcher {
    suspend fun C(available: Long): Any?

    suspend fun B(consumed: Long, available: Long): Any?
}
