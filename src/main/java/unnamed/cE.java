package unnamed;

/** A size: width and height packed into one long as float bits, width high. */
public final class cE {
    public final long a;

    public cE(long a) {
        // Width sits in the high 32 bits and height in the low, each as float bits.
        this.a = a;
    }
}
