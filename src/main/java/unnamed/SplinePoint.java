package unnamed;

/** A point of the fling spline: the share of the distance covered and the velocity factor there. */
public final class SplinePoint {
    /**
     * Share of the distance, 0 to 1. The velocity is its slope per unit of normalised time.
     */
    public final float distanceCoefficient;
    public final float velocityCoefficient;

    public SplinePoint(float distanceCoefficient, float velocityCoefficient) {
        this.distanceCoefficient = distanceCoefficient;
        this.velocityCoefficient = velocityCoefficient;
    }
}
