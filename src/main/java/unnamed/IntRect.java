/*
 * Mutable integer rectangle; width and height are recomputed from the edges on every call.
 */
package unnamed;

public final class IntRect {
    public int left;
    public int right;
    public int top;
    public int bottom;

    public final int getHeight() {
        return this.bottom - this.top;
    }

    public final int getWidth() {
        return this.right - this.left;
    }
}
