package unnamed;

import java.util.ArrayList;

/**
 * A product list fetched from the server page by page (pageSize at a time) through its source;
 * after each page, or a failed one, {@code onPage} runs so the screen can show what is loaded.
 */
public final class Paginator extends PagingController {
    public final int pageSize;
    public final Runnable onPage;
    public final PagedSource source;
    public final ArrayList items = new ArrayList();
    /** Total on the server, -1 while unknown. */
    public long totalCount = -1L;
    /** At least one page came from the server. */
    public boolean loadedFromServer;
    public int nextPage;

    public Paginator(int pageSize, Runnable onPage, PagedSource source) {
        this.pageSize = pageSize;
        this.onPage = onPage;
        this.source = source;
    }

    /** Requests the next page unless one is loading or the last was reached. */
    public final void load() {
        if (loading || !hasMore) {
            return;
        }
        // Set before the request goes out, so a second load during it returns at once.
        loading = true;
        EltatroRepository repository = EltatroRepository.getInstance();
        ProductsCallback callback = new ProductsCallback() {
            @Override
            public void onLoaded(ArrayList page, long total, boolean more) {
                loading = false;
                loadedFromServer = true;
                // Pages are appended as they come, with no removal of duplicates.
                items.addAll(page);
                totalCount = total;
                // An empty page ends paging even when the server reports more.
                hasMore = more && !page.isEmpty();
                // Advances only after a page arrives; a failure leaves it alone.
                nextPage++;
                onPage.run();
            }

            @Override
            public void onError(String message) {
                // A failure keeps the items loaded so far and stops any further paging.
                loading = false;
                hasMore = false;
                onPage.run();
            }
        };
        source.fetchPage(nextPage).enqueue(new ApiResultCallback(repository, callback, new ApiErrorHandler(0, repository), true));
    }

    @Override
    public void loadMore() {
        load();
    }
}
