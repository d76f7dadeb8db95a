/*
 * Holds the views of one product grid card as mutable fields for reuse across recycled cards.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A product grid card (item_product_grid); the adapter fills the fields after inflating. */
public final class ProductViewHolder extends BaseViewHolder {
    public ImageView productImage;
    public ImageView wishlistToggle;
    public TextView productName;
    public TextView productRating;
    public TextView productPrice;
    public TextView originalPrice;
    public TextView discountPercent;
    public TextView stockBadge;
    public TextView promoBadge;
    public TextView productDistance;
    public View verifiedBadge;
    public View cardProduct;

    /**
     * The constructor only passes the view up, so every field starts null and must be assigned
     * before any binding code reads it.
     */
    public ProductViewHolder(View view) {
        super(view);
    }
}
