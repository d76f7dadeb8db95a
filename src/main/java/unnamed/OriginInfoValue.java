package unnamed;

/** An OriginInfo carrying the id of the product the origin is associated with. */
public final class OriginInfoValue extends OriginInfo {
    /**
     * Boxed, so it can be null.
     */
    public final Integer originAssociatedProductId;

    public OriginInfoValue(Integer originAssociatedProductId) {
        this.originAssociatedProductId = originAssociatedProductId;
    }
}
