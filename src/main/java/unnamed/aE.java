package unnamed;

/** A length in density-independent pixels. */
public final class aE {
    public final float r;

    /**
     * r is in dp, not pixels; scale it by density before drawing.
     */
    public aE(float r) {
        this.r = r;
    }
}
