/*
 * Fetches one page of a category screen's products through the repository's search API. It hands
 * the outcome back to the paged loader, tagged with the generation the request was made for, so
 * the loader can match each answer to its request.
 */
package unnamed;

import com.eltatro.activities.CategoryProductsActivity;

import java.util.ArrayList;

/**
 * The source of a category screen's pages (kind 16): products/search for its category ("All":
 * every category) in its sort order, in stock only.
 */
public final class LoaderStateCallback {
    public final int kind;
    public final CategoryProductsActivity activity;

    public LoaderStateCallback(int kind, CategoryProductsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void requestPage(PagedLoader loader, int page, int size, int generation) {
        EltatroRepository repository = EltatroRepository.getInstance();
        // The "All" category maps to null, so the search is not filtered by category.
        String category = "All".equals(activity.category) ? null : activity.category;
        ProductsCallback callback = new ProductsCallback() {
            @Override
            public void onLoaded(ArrayList items, long total, boolean hasMore) {
                loader.onPageLoaded(generation, items, total, hasMore);
            }

            @Override
            public void onError(String message) {
                // The error message is dropped; the loader only learns which generation failed.
                loader.onPageFailed(generation);
            }
        };
        repository.api.searchProducts(page, size, category, null, null, activity.sortKey, null, null, true)
                .enqueue(new ApiResultCallback(repository, callback, new ApiErrorHandler(0, repository), true));
    }
}
