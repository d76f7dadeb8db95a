package unnamed;

/** The size of one corner of a shape. */
public interface CornerSize {
    /** The corner's size in pixels, for a shape whose smaller side is shapeSize pixels. */
    float toPx(float shapeSize, float density);
}
