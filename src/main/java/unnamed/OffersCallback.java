package unnamed;

import java.util.ArrayList;

/**
 * Pages of the Offer Zone (products/offers, 100 at a time): pages are collected until the last,
 * then they become the screen's offers and it is redrawn.
 */
public final class OffersCallback extends ProductsCallback {
    public final OffersFragment fragment;
    public final ArrayList collected;
    public final int skip;
    /** The descriptor bytes a caption-service reader reads from this. */
    public Object payload;

    public OffersCallback(OffersFragment fragment, ArrayList collected, int skip) {
        this.fragment = fragment;
        this.collected = collected;
        this.skip = skip;
    }

    @Override
    public void onLoaded(ArrayList items, long total, boolean hasMore) {
        collected.addAll(items);
        // Paging stops on an empty page even when hasMore is true, so a server that keeps
        // reporting more cannot loop this forever.
        if (hasMore && !items.isEmpty()) {
            // The same list is passed on so pages accumulate. With skip 100 and a page of 100, the
            // next request skips 200.
            fragment.fetchOffers(skip + items.size(), collected);
            return;
        }
        fragment.isLoading = false;
        fragment.cachedProducts = collected;
        fragment.lastLoadTime = System.currentTimeMillis();
        // The offers stay cached even when the fragment is detached or has no view; only the
        // redraw needs a view.
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.refreshOffers();
        }
    }

    /** A failed load keeps what the screen had (the home feed) and tries again next time. */
    @Override
    public void onError(String message) {
        fragment.isLoading = false;
        if (fragment.isAdded() && fragment.getView() != null && fragment.progressBar != null) {
            fragment.progressBar.setVisibility(android.view.View.GONE);
        }
    }
}
