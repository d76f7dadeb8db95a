/*
 * Holds a product card's item view plus icon, title, subtitle and price views, which the
 * constructor leaves unset.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ProductCardViewHolder extends BaseViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView price;

    public ProductCardViewHolder(View view) {
        super(view);
    }
}
