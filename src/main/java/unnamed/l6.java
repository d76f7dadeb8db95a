package unnamed;

/** A one-value animation vector. */
public final class l6 {
    public final float a;

    public l6(float a) {
        // Immutable, so each animation step makes a new vector.
        this.a = a;
    }
}
