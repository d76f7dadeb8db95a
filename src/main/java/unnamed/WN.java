package unnamed;

/** A font weight, 1 to 1000. */
public final class WN {
    public final int a;

    public WN(int a) {
        // The value is not checked against the 1 to 1000 range.
        this.a = a;
    }
}
