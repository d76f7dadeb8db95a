package unnamed;

/** Told when ProductCache's list of the seller's own products changed (kind 0: My Products). */
public final class ProductsChangedListener {
    public final int kind;
    public final MyProductsFragment fragment;

    public ProductsChangedListener(int kind, MyProductsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public void onChanged() {
        // A change can arrive after the fragment has left, so the refresh runs only while it is
        // added.
        if (fragment.isAdded()) fragment.refreshProducts();
    }
}
