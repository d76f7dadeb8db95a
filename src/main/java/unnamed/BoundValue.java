/*
 * Holds an inset for each of the four sides in final fields; toString prints them labelled as
 * Insets{left=…, top=…, right=…, bottom=…}.
 */
package unnamed;

/** Insets on the four sides. */
public final class BoundValue {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public BoundValue(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }
}
