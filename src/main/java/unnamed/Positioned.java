/*
 * Stores a position packed into a long, with x in the high 32 bits and y in the low 32, together
 * with a packed size. Whenever either one actually changes, it recomputes the position clamped
 * into the size's minimum and maximum bounds. Half of the shift caused by clamping is kept as a
 * packed centerOffset. Subclasses draw at an offset with an alpha and expose a source object.
 */
package unnamed;

public abstract class Positioned {
    public long centerOffset;
    public int clampedX;
    public int clampedY;
    public long position = PackedCoordinates.pack(0, 0);
    public long size = Defaults2.DEFAULT_BITS;

    public Positioned() {
        this.centerOffset = 0L;
    }

    public final int getPositionX() {
        // The x coordinate is read as the signed high half of the packed position.
        return (int) (position >> 32);
    }

    // Clamps the packed position into the size bounds and keeps half of the difference as offset.
    public final void recomputeBounds() {
        clampedX = VideoHelper.clamp((int) (position >> 32), BoundsUtils.minX(size), BoundsUtils.maxX(size));
        clampedY = VideoHelper.clamp((int) (position & 0xffffffffL), BoundsUtils.minY(size), BoundsUtils.maxY(size));
        // For example, an x of 10 clamped to a maximum of 4 gives clampedX 4 and offsetX (4 - 10)
        // / 2 = -3; integer division truncates toward zero, so a shift of -5 gives -2.
        int offsetX = (clampedX - (int) (position >> 32)) / 2;
        int offsetY = (clampedY - (int) (position & 0xffffffffL)) / 2;
        centerOffset = MathUtils.pack(offsetX, offsetY);
    }

    public abstract void drawWithAlpha(long offset, float alpha, ChildLayoutFunction function);

    public final void setPosition(long position) {
        // An unchanged position skips recomputation, so the clamped values and the offset are
        // refreshed only when the position really moves.
        if (!PackedPair.same(this.position, position)) {
            this.position = position;
            recomputeBounds();
        }
    }

    public final void setSize(long size) {
        if (!BoundsUtils.sameSize(this.size, size)) {
            this.size = size;
            recomputeBounds();
        }
    }

    public abstract Object getSource();
}
