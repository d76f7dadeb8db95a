package unnamed;

/** A corner sized as a percentage of the shape's smaller side. */
public final class PercentCorner implements CornerSize {
    public final float percent;

    public PercentCorner(float percent) {
        this.percent = percent;
    }

    @Override
    public float toPx(float shapeSize, float density) {
        // Example: percent 25 with shapeSize 80 gives 20 px.
        return shapeSize * (percent / 100f);
    }
}
