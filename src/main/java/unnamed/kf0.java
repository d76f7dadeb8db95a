package unnamed;

/** An offset: x and y packed into one long as float bits, x high. */
public final class kf0 {
    public final long a;

    public kf0(long a) {
        // x sits in the high 32 bits and y in the low, both as float bits.
        this.a = a;
    }
}
