package unnamed;

/**
 * One nearby-map query: the bounding box (always set; the whole world when no radius applies),
 * the centre used for distance order and the radius (null when not known / not capped), and a key
 * that names the query so a repeat can reuse results.
 */
public final class SearchRegion {
    /**
     * In degrees. The box is set even without a radius, and then spans the whole world.
     */
    public final double minLatitude;
    public final double maxLatitude;
    public final double minLongitude;
    public final double maxLongitude;
    public final Double centerLatitude;
    public final Double centerLongitude;
    public final Double radiusKm;
    /**
     * Two regions with equal keys are the same query, so results stored under the key can be
     * reused.
     */
    public final String key;

    public SearchRegion(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude,
            Double centerLatitude, Double centerLongitude, Double radiusKm, String key) {
        this.minLatitude = minLatitude;
        this.maxLatitude = maxLatitude;
        this.minLongitude = minLongitude;
        this.maxLongitude = maxLongitude;
        this.centerLatitude = centerLatitude;
        this.centerLongitude = centerLongitude;
        this.radiusKm = radiusKm;
        this.key = key;
    }
}
