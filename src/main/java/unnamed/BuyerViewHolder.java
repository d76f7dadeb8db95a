/*
 * Holds the name, mobile and quantity views of one buyer row; the constructor passes only the row
 * view to BaseViewHolder.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/** Row of a product's buyers list. */
public final class BuyerViewHolder extends BaseViewHolder {
    public TextView nameView;
    public TextView mobileView;
    public TextView quantityView;

    public BuyerViewHolder(View itemView) {
        super(itemView);
    }
}
