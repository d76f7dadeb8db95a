package unnamed;

/** How far text is shifted up from the baseline, as a fraction of its ascent. */
public final class Bf {
    /**
     * A fraction, not pixels: 0.5 shifts text up by half its ascent.
     */
    public final float a;

    public Bf(float a) {
        this.a = a;
    }
}
