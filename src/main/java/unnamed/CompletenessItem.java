package unnamed;

/** A profile detail that counts toward profile completeness, in the order tips name them. */
public enum CompletenessItem {
    /**
     * Declaration order matters: tips name missing items in this order.
     */
    PHOTO,
    SHOP_NAME,
    LOCATION,
    EMAIL
}
