package unnamed;

/** A shadow under text: its colour, its offset (packed x and y) and how far it is blurred. */
public final class Shadow {
    /** No shadow: opaque black, no offset, no blur. */
    public static final Shadow None = new Shadow(0xff00000000000000L, 0L, 0.0f);

    public final long color;
    public final long offset;
    public final float blurRadius;

    public Shadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Shadow)) {
            return false;
        }
        Shadow shadow = (Shadow) other;
        // Compared field by field. The packed longs must match bit for bit.
        return color == shadow.color && offset == shadow.offset && blurRadius == shadow.blurRadius;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, in a fixed order.
        return (Long.hashCode(color) * 31 + Long.hashCode(offset)) * 31 + Float.hashCode(blurRadius);
    }
}
