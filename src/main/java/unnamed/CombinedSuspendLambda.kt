package unnamed

/**
 * Lets [Bw0.f] take its share before and after [Bw0.b] runs, and returns
 * what none of them used.
 */
suspend fun Bw0.combine(duration: GP0): GP0 {
    // Subtracts what f consumes first from the incoming amount.
    val targetDuration = GP0.d(duration.a, (f.C(duration.a) as GP0).a)
    val velocity = (b(targetDuration) as GP0).a
    // Offers the amount left after b to f again.
    val consumedAfter = (f.B(GP0.d(targetDuration, velocity), velocity) as GP0).a
    // Returns the original amount less everything consumed.
    return GP0(GP0.d(duration.a, GP0.d(velocity, consumedAfter)))
}
