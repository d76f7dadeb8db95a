package unnamed;

import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Loads a product list page by page (pageSize at a time) through its source, keeping the items
 * in order without duplicates. A page that arrives for an earlier generation (the list was reset
 * meanwhile) is dropped. The listener is told after every page.
 */
public final class PagedLoader extends PagingController {
    public final int pageSize;
    public final CategoryProductsListener listener;
    public final LoaderStateCallback source;
    public final ArrayList<Product> items = new ArrayList<>();
    public final HashSet<String> seenIds = new HashSet<>();
    public int generation;
    public int offset;
    /** Total on the server, -1 while unknown. */
    public long total = -1L;

    public PagedLoader(int pageSize, CategoryProductsListener listener, LoaderStateCallback source) {
        this.pageSize = pageSize;
        this.listener = listener;
        this.source = source;
    }

    public final void loadNextPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // The page index comes from offset: with pageSize 20 and offset 40, page 2 is asked for.
        // The generation goes along so a late answer can be recognised.
        source.requestPage(this, offset / pageSize, pageSize, generation);
    }

    @Override
    public void loadMore() {
        loadNextPage();
    }

    public final void onPageLoaded(int forGeneration, List<Product> page, long serverTotal, boolean more) {
        // An answer for an older generation is dropped and leaves loading as it is.
        if (forGeneration != generation) {
            return;
        }
        loading = false;
        for (Product product : page) {
            // Products without an id are always kept; those with an id only the first time it is
            // seen.
            if (product.getId() == null || seenIds.add(product.getId())) {
                items.add(product);
            }
        }
        // Advances by a full pageSize even when the page was short or held duplicates.
        offset += pageSize;
        total = serverTotal;
        // An empty page ends paging even when the server says more follow.
        hasMore = more && !page.isEmpty();
        listener.onPageLoaded();
    }

    /** A failed page stops paging; what was loaded stays. */
    public final void onPageFailed(int forGeneration) {
        if (forGeneration != generation) {
            return;
        }
        loading = false;
        hasMore = false;
        listener.onPageLoaded();
    }
}
