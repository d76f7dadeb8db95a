package unnamed;

/** A spring spec: damping ratio a, stiffness b and visibility threshold c. */
public final class Spacing implements MotionSpec {
    public final float a;
    public final float b;
    public final Object c;

    /**
     * None of the values is range-checked when stored.
     */
    public Spacing(float a, float b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
