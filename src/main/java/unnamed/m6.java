package unnamed;

/** A two-value animation vector. */
public final class m6 {
    public final float a;
    public final float b;

    public m6(float a, float b) {
        // Immutable; a and b are the two components, in that order.
        this.a = a;
        this.b = b;
    }
}
