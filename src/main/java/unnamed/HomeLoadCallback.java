package unnamed;

import android.view.View;

import java.util.List;

/**
 * Joins the two halves of a home search (products and sellers from the server). When both have
 * answered and the search is still the latest one, their results become the screen's search
 * results for that query.
 */
public final class HomeLoadCallback implements Runnable {
    public final HomeFragment fragment;
    /**
     * The one-element arrays are shared with the two request callbacks, which fill them and set
     * their done flag before calling run.
     */
    public final boolean[] productsDone;
    public final boolean[] sellersDone;
    public final int generation;
    public final List[] serverProducts;
    public final long[] serverTotal;
    public final List[] serverOwners;
    public final String query;

    public HomeLoadCallback(HomeFragment fragment, boolean[] productsDone, boolean[] sellersDone, int generation,
                            List[] serverProducts, long[] serverTotal, List[] serverOwners, String query) {
        this.fragment = fragment;
        this.productsDone = productsDone;
        this.sellersDone = sellersDone;
        this.generation = generation;
        this.serverProducts = serverProducts;
        this.serverTotal = serverTotal;
        this.serverOwners = serverOwners;
        this.query = query;
    }

    /** Called by each half when it has answered (on the main thread). */
    @Override
    public void run() {
        // Whichever half answers first returns here, and only the second goes on.
        if (!productsDone[0] || !sellersDone[0]) {
            return;
        }
        HomeFragment home = fragment;
        // A reply to an older query (the user typed on) is dropped.
        if (generation != home.searchGeneration) {
            return;
        }
        home.searchResults = serverProducts[0];
        home.searchResultTotal = serverTotal[0];
        // Without a server seller search (guests) the sellers come from the products on the device.
        home.sellerResults = serverOwners[0] != null ? serverOwners[0]
                : NameFormatter.searchSellers(query, home.allProducts);
        // The query these results belong to.
        home.lastQueryKey = query;
        home.lastSearchKey = null;
        if (home.loadingBar != null) {
            home.loadingBar.setVisibility(View.GONE);
        }
        // Results are stored regardless; only the redraw needs the screen attached with a view.
        if (home.isAdded() && home.getView() != null) {
            home.refreshSearchResults();
        }
    }
}
