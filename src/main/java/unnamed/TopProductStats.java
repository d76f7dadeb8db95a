package unnamed;

/** Sales of one product within a dashboard period: units, revenue and its share of all revenue. */
public final class TopProductStats {
    public final String productId;
    public String name;
    public String imageUrl;
    public int unitsSold;
    public double revenue;
    public double share;

    /**
     * Units, revenue and share stay zero until set.
     */
    public TopProductStats(String productId, String name, String imageUrl) {
        this.productId = productId;
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
