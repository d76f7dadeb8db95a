package unnamed;

/** A rectangle in floats: left, top, right and bottom. */
public final class Bounds {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** Moved by an offset packed by OffsetUtils.offsetOf (x and y float bits). */
    public Bounds translate(long offset) {
        // The high 32 bits are x and the low 32 bits are y. Example: x = 1f, y = 2f is packed as
        // 0x3F800000_40000000.
        float x = Float.intBitsToFloat((int) (offset >> 32));
        float y = Float.intBitsToFloat((int) offset);
        return new Bounds(left + x, top + y, right + x, bottom + y);
    }
}
