package unnamed;

/** One buyer of a product: who they are and how many units they bought in all. */
public final class BuyerSummary {
    public final String userId;
    public final String name;
    public final String mobile;
    /**
     * Not final, unlike the other fields; sorting orders by it.
     */
    public int totalQuantity;

    public BuyerSummary(String userId, String name, String mobile) {
        this.userId = userId;
        this.name = name;
        this.mobile = mobile;
    }
}
