/*
 * Immutable rectangle of four float edges, compared by value so it can serve as a map or set key.
 */
package unnamed;

/** A rectangle in float coordinates, by its four edges. */
public final class DrawRect {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public DrawRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DrawRect)) {
            return false;
        }
        DrawRect r = (DrawRect) o;
        return left == r.left && top == r.top && right == r.right && bottom == r.bottom;
    }

    @Override
    public int hashCode() {
        // The edges are combined in order with a factor of 31, so swapped edges hash differently.
        // For example, (0,0,1,2) and (0,0,2,1) give different hashes.
        int h = Float.hashCode(left);
        h = h * 31 + Float.hashCode(top);
        h = h * 31 + Float.hashCode(right);
        return h * 31 + Float.hashCode(bottom);
    }
}
