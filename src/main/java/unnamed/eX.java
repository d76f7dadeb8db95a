package unnamed;

/** An integer offset: x and y packed into one long, x high. */
public final class eX {
    public final long a;

    public eX(long a) {
        // x sits in the high 32 bits and y in the low 32 bits.
        this.a = a;
    }
}
