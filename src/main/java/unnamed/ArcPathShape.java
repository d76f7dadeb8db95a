/*
 * Appends an arc whose radius is amount times widthScaleFactor, then a line to the point (radius,
 * 0).
 */
package unnamed;

public final class ArcPathShape extends Shape {
    @Override
    public final void buildPath(PathBuilder pathBuilder, float widthScaleFactor, float amount) {
        float radius = amount * widthScaleFactor;
        pathBuilder.arcTo(0.0f, radius, 180.0f, 90.0f);

        float startAngle = 90.0f;
        double rad1 = Math.toRadians(startAngle);
        // sin(90°) is 1, so x1 equals the radius: amount 2 and factor 3 give 6.
        float x1 = (float) (Math.sin(rad1) * amount * widthScaleFactor);

        float startAngle2 = 0.0f;
        double rad2 = Math.toRadians(startAngle2);
        // sin(0°) is 0, so y1 is always 0.
        float y1 = (float) (Math.sin(rad2) * amount * widthScaleFactor);

        pathBuilder.lineTo(x1, y1);
    }
}
