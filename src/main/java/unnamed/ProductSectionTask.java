package unnamed;

import com.eltatro.R;
import com.eltatro.activities.SellerDashboardActivity;
import com.eltatro.models.Product;

import java.util.ArrayList;

/**
 * Opens the products of a dashboard attention row: kind 0 the never-viewed listings, kind 1 the
 * listings without a photo.
 */
public final class ProductSectionTask implements Runnable {
    public final SellerDashboardActivity activity;
    public final ArrayList<Product> products;
    public final int kind;

    public ProductSectionTask(SellerDashboardActivity activity, ArrayList<Product> products, int kind) {
        this.activity = activity;
        this.products = products;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 gets the no-photo title. The plural is chosen by the list size,
        // e.g. 3 products picks the "other" form.
        String title = activity.quantityText(kind == 0 ? R.plurals.dash_att_no_views : R.plurals.dash_att_no_photo,
                products.size());
        activity.openProductSection(title, products);
    }
}
