package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The product half of a home search: the first page of the server's matches and their total. */
public final class ProductPageLoader extends ProductsCallback {
    /**
     * The one-element arrays are mutable cells shared with the joined callback, which reads them
     * once done[0] is set.
     */
    public final List[] serverProducts;
    public final long[] serverTotal;
    public final boolean[] done;
    public final HomeLoadCallback joined;
    public final String query;

    public ProductPageLoader(List[] serverProducts, long[] serverTotal, boolean[] done, HomeLoadCallback joined, String query) {
        this.serverProducts = serverProducts;
        this.serverTotal = serverTotal;
        this.done = done;
        this.joined = joined;
        this.query = query;
    }

    @Override
    public void onLoaded(ArrayList items, long total, boolean hasMore) {
        serverProducts[0] = items;
        serverTotal[0] = total;
        // done is set before joined.run() so the join sees this half as answered.
        done[0] = true;
        joined.run();
    }

    /** A failed search counts as answered with nothing, so the local matches stay on screen. */
    @Override
    public void onError(String message) {
        // The products and total cells are left as they were.
        done[0] = true;
        joined.run();
    }
}
