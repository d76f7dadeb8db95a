package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A card of the dashboard's my-products carousel; DashboardProductAdapter fills the fields. */
public final class DashboardProductViewHolder extends BaseViewHolder {
    /**
     * The constructor sets none of these; they stay null until filled from itemView.
     */
    public ImageView imageView;
    public TextView nameView;
    public TextView viewsView;
    public TextView quantityView;
    public TextView soldView;
    public TextView buyersView;
    public TextView amountView;

    public DashboardProductViewHolder(View itemView) {
        super(itemView);
    }
}
