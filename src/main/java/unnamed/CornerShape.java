package unnamed;

/** A shape whose four corners are rounded with the same radius, in dp; equal when the radius is. */
public final class CornerShape {
    public final float radiusDp;

    public CornerShape(float radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    public boolean equals(Object other) {
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching
        // Float.hashCode.
        return other instanceof CornerShape && Float.compare(((CornerShape) other).radiusDp, radiusDp) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(radiusDp);
    }

    @Override
    public String toString() {
        return "RoundedCornerShape(" + radiusDp + ".dp)";
    }
}
