/*
 * Bridges review-row events and a products-page callback to the seller profile activity. Showing a
 * review opens the activity's review dialog, and deleting one first asks for confirmation. A
 * loaded page of the seller's products is stored on the activity before its stats are rebound.
 */
package unnamed;

import com.eltatro.R;
import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.models.Product;
import com.eltatro.models.Review;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

/**
 * The seller profile's helper: edit and delete of the viewer's own review, and the seller's
 * products page from the server (which joins the locally known products).
 */
public final class ReviewItemListener extends ProductsCallback implements ReviewEvents {
    public final SellerProfileActivity activity;

    public ReviewItemListener(SellerProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showReview(Review review) {
        activity.showReviewDialog(review);
    }

    @Override
    public void confirmDeleteReview(Review review) {
        // Only the positive button acts, through an AddCategoryListener given kind 11 and the
        // review; cancel just closes the dialog.
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.action_delete)
                .setMessage(R.string.msg_confirm_delete_review)
                .setPositiveButton(R.string.action_delete, new AddCategoryListener(this, 11, review))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    @Override
    public void onLoaded(ArrayList items, long total, boolean hasMore) {
        // A page that arrives while the screen is finishing or destroyed is dropped, so nothing is
        // written to an activity that is going away.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // The items are copied into a new list that replaces extraProducts outright; the unchecked
        // cast assumes every item is a Product.
        activity.extraProducts = new ArrayList<Product>((ArrayList<Product>) items);
        activity.knownProductCount = total;
        activity.bindStatsAndTrust();
    }
}
