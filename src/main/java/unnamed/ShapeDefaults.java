/*
 * Builds rounded shapes that share one corner object on all four corners: 50 percent corners by
 * default, or a fixed size on request.
 */
package unnamed;

public abstract class ShapeDefaults {
    public static final RoundedShape defaultShape = createDefaultShape();

    public static final RoundedShape createDefaultShape() {
        PercentCorner corner = new PercentCorner(50);
        return new RoundedShape(corner, corner, corner, corner);
    }

    public static final RoundedShape createRoundedShape(float f) {
        FixedCorner corner = new FixedCorner(f);
        return new RoundedShape(corner, corner, corner, corner);
    }
}
