/*
 * Estimates fling distance and duration from a velocity with spline deceleration. The coefficient
 * scales gravity and inches per metre by density, 160 and 0.84.
 */
package unnamed;

/** How far and how long a fling runs on a screen of density, with the platform's friction model. */
public final class FlingModel {
    private static final float GRAVITY_EARTH = 9.80665f;
    private static final float INCHES_PER_METER = 39.37f;
    private static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);

    public final float friction;
    private final float physicalCoefficient;

    public FlingModel(float friction, float density) {
        this.friction = friction;
        this.physicalCoefficient = GRAVITY_EARTH * INCHES_PER_METER * density * 160.0f * 0.84f;
    }

    public FlingEstimate flingInfo(float velocity) {
        double l = SplineMath.deceleration(velocity, friction * physicalCoefficient);
        // DECELERATION_RATE is about 2.358, so this is about 1.358. Duration is then 1000 * exp(l
        // / 1.358) ms.
        double decelMinusOne = DECELERATION_RATE - 1.0;
        float distance = (float) (friction * physicalCoefficient * Math.exp(DECELERATION_RATE / decelMinusOne * l));
        long duration = (long) (1000.0 * Math.exp(l / decelMinusOne));
        return new FlingEstimate(velocity, distance, duration);
    }
}
