package unnamed;

/** The screen that hosts a subscribed-sellers list (ListingsAdapter mode 5). */
public interface SellerListHost {
    /** A row's subscribe button changed the user's subscription to a seller. */
    void onSubscriptionChanged(String sellerId, boolean subscribed);
}
