package unnamed;

import android.view.View;

/** "Show N sellers/products" of an empty search: switches the search to the other mode. */
public final class SearchSwitchListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment fragment;
    /**
     * The mode shown when the empty state was built. A click picks the other mode.
     */
    public final boolean showingProducts;

    public SearchSwitchListener(int kind, HomeFragment fragment, boolean showingProducts) {
        this.kind = kind;
        this.fragment = fragment;
        this.showingProducts = showingProducts;
    }

    @Override
    public void onClick(View view) {
        // Position 1 is sellers, 0 products; the spinner's listener redoes the search.
        fragment.searchTypeSpinner.setSelection(showingProducts ? 1 : 0);
    }
}
