package unnamed;

import com.eltatro.models.Product;

/**
 * Hears the pending-listing store (PendingListingStore.pendingCallbacks) when a listing being
 * posted changes, e.g. its upload finished and the product exists. Kind 0: the home screen
 * reloads its feed so the new listing shows. Kind 1: My Products redraws its list, and the
 * listing it just added (pendingAddedId) gets its "notify your contacts" dialog.
 */
public class ScrollListener {
    public final int kind;
    public final Object target;

    public ScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onProductChanged(Product product) {
        if (kind == 1) {
            MyProductsFragment products = (MyProductsFragment) target;
            // The callback can arrive after the fragment has left its activity; it is ignored
            // then.
            if (!products.isAdded()) {
                return;
            }
            products.refreshProducts();
            if (product != null && product.getId() != null && product.getId().equals(products.pendingAddedId)) {
                // Cleared before the dialog, so a later change to the same product does not show
                // the dialog again.
                products.pendingAddedId = null;
                products.showNotifyDialog(product);
            }
            return;
        }
        HomeFragment fragment = (HomeFragment) target;
        // Home reloads only while it is attached and still has its view.
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.reloadHome();
        }
    }
}
