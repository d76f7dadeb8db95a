package unnamed;

/** A corner of a fixed size in density-independent pixels. */
public final class FixedCorner implements CornerSize {
    public final float size;

    public FixedCorner(float size) {
        this.size = size;
    }

    @Override
    public float toPx(float shapeSize, float density) {
        // shapeSize is ignored; e.g. 8 dp at density 2 gives 16 px.
        return size * density;
    }
}
