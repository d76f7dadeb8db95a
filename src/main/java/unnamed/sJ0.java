package unnamed;

/** Horizontal scale and skew of text. */
public final class sJ0 {
    public final float a;
    public final float b;

    /**
     * The scale goes into a and the skew into b, so argument order matters.
     */
    public sJ0(float scaleX, float skewX) {
        this.a = scaleX;
        this.b = skewX;
    }
}
