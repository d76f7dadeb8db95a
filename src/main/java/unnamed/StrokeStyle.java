package unnamed;

/** Draws the outline: the stroke's width, miter limit, cap (0 butt, 1 round, 2 square) and join (0 miter, 1 round, 2 bevel). */
public final class StrokeStyle extends DrawStyle {
    public final float width;
    public final float miter;
    public final int cap;
    public final int join;

    public StrokeStyle(float width, float miter, int cap, int join) {
        this.width = width;
        this.miter = miter;
        this.cap = cap;
        this.join = join;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null.
        if (!(other instanceof StrokeStyle)) {
            return false;
        }
        StrokeStyle style = (StrokeStyle) other;
        return width == style.width && miter == style.miter && cap == style.cap && join == style.join;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, with multiplier 31.
        return ((Float.hashCode(width) * 31 + Float.hashCode(miter)) * 31 + cap) * 31 + join;
    }
}
