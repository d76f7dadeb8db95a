package unnamed;

/** A product tile on a hero banner: its name (label), image, price (value) and discount badge. */
public final class HeroStat {
    /**
     * Not shown on the tile.
     */
    public final String productId;
    public final String label;
    public final String imageUrl;
    public final String value;
    /**
     * Empty for no discount. Must not be null, as the tile text appends it.
     */
    public final String badge;

    public HeroStat(String productId, String label, String imageUrl, String value, String badge) {
        this.productId = productId;
        this.label = label;
        this.imageUrl = imageUrl;
        this.value = value;
        this.badge = badge;
    }
}
