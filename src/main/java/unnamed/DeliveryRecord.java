package unnamed;

/** One product as counted into category stats: where it is listed, its seller, prices and age. */
public final class DeliveryRecord {
    public final String category;
    public final String subcategory;
    /** The seller, counted once per node. */
    public final String key;
    public final double price;
    public final double originalPrice;
    public final long timestamp;

    /**
     * Values are stored as given: a null category or key stays null, and prices are not checked.
     */
    public DeliveryRecord(String category, String subcategory, String key, double price,
                          double originalPrice, long timestamp) {
        this.category = category;
        this.subcategory = subcategory;
        this.key = key;
        this.price = price;
        this.originalPrice = originalPrice;
        this.timestamp = timestamp;
    }
}
