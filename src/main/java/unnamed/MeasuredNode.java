package unnamed;

/** A child once measured, with its size. */
public abstract class MeasuredNode {
    /**
     * Set by the measurement; read them only once measure has returned.
     */
    public int width;
    public int height;
}
