package unnamed;

/** Number of reviews and their average rating. */
public final class RatingSummary {
    public final int count;
    /**
     * Average rating across the count reviews.
     */
    public final float average;

    public RatingSummary(int count, float average) {
        this.count = count;
        this.average = average;
    }
}
