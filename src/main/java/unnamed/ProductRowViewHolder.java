/*
 * Holds the views of one product row in the seller dashboard's section list, looked up once when
 * the holder is built so that binding a recycled row reuses them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltatro.R;
import com.google.android.material.button.MaterialButton;

/** A product row of the seller dashboard's section list. */
public final class ProductRowViewHolder extends BaseViewHolder {
    public final ImageView image;
    public final TextView name;
    public final TextView price;
    public final TextView originalPrice;
    public final TextView discount;
    public final TextView stock;
    public final TextView stats;
    public final TextView hint;
    public final MaterialButton buyersButton;

    /**
     * The row layout is expected to define all nine ids; findViewById returns null for an absent
     * id, which would leave that field null and fail only when the binding code first touches it.
     */
    public ProductRowViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.ivDpsRowImage);
        name = itemView.findViewById(R.id.tvDpsRowName);
        price = itemView.findViewById(R.id.tvDpsRowPrice);
        originalPrice = itemView.findViewById(R.id.tvDpsRowOriginalPrice);
        discount = itemView.findViewById(R.id.tvDpsRowDiscount);
        stock = itemView.findViewById(R.id.tvDpsRowStock);
        stats = itemView.findViewById(R.id.tvDpsRowStats);
        hint = itemView.findViewById(R.id.tvDpsRowHint);
        buyersButton = itemView.findViewById(R.id.btnDpsRowBuyers);
    }
}
