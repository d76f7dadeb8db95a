/*
 * A recycler adapter that shows one dashboard row per entry in products, with buyer counts looked
 * up by product id in buyerCounts. onCreateViewHolder inflates the row and caches its seven child
 * views in the holder, so binding needs no view lookups. onBindViewHolder fills the image, name,
 * views, quantity with stock status, sold count, buyers and total amount. It also attaches click
 * listeners for the whole row and for the buyers count.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DashboardProductAdapter extends BaseRecyclerAdapter {

    /**
     * The row source: getItemCount returns its size, and each position indexes it directly.
     */
    public final List products;
    /**
     * Maps a product id to its buyer count. An id with no entry is shown as 0 buyers.
     */
    public final Map buyerCounts;
    public final TaggedWrapper listener;

    public DashboardProductAdapter(ArrayList products, Map buyerCounts, TaggedWrapper listener) {
        this.products = products;
        this.buyerCounts = buyerCounts;
        this.listener = listener;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_product, parent, false);
        DashboardProductViewHolder holder = new DashboardProductViewHolder(view);
        holder.imageView = view.findViewById(R.id.ivDashProductImage);
        holder.nameView = view.findViewById(R.id.tvDashProductName);
        holder.viewsView = view.findViewById(R.id.tvDashViews);
        holder.quantityView = view.findViewById(R.id.tvDashQuantity);
        holder.soldView = view.findViewById(R.id.tvDashSold);
        holder.buyersView = view.findViewById(R.id.tvDashBuyersCount);
        holder.amountView = view.findViewById(R.id.tvDashTotalAmount);
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        DashboardProductViewHolder holder = (DashboardProductViewHolder) viewHolder;
        String id;
        int sold;
        int buyers;
        Product product = (Product) products.get(position);

        id = product.getId();
        Map map = buyerCounts;
        // The map is read twice, and both a missing key and a null value give 0.
        buyers = map.get(id) != null ? ((Integer) map.get(id)).intValue() : 0;

        sold = product.getSoldCount();

        View itemView = holder.itemView;
        // The total amount is price times units sold. For example, a price of 12.5 with 4 sold
        // gives 50.0, which is later formatted to two decimals.
        double result = product.getPrice() * sold;

        String imageUrl = product.getImageUrl();
        ImageView imageView = holder.imageView;

        ImageLoader.loadImageWithFallbackColor(itemView.getContext(), imageUrl, imageView, 400, null);
        TextView nameView = holder.nameView;
        nameView.setText(product.getName());
        String nameText = itemView.getContext().getString(R.string.dashboard_views_prefix, Integer.valueOf(product.getViews()));
        final TextView viewsView = holder.viewsView;
        viewsView.setText(nameText);

        String quantityText = itemView.getContext().getString(R.string.dashboard_quantity_prefix, product.getQuantity(),
                QuantityUnits.format(itemView.getContext(), product.getQuantityUnit()));
        Context context = itemView.getContext();
        boolean outOfStock = product.isOutOfStock();
        TextView quantityView = holder.quantityView;
        // Out-of-stock is checked before low-stock, so a product flagged as both shows only the
        // out-of-stock status. Either status is appended after a bullet and recolors the text.
        // Normal stock sets the secondary color again, because a recycled holder still has the
        // color set for an earlier product.
        if (outOfStock) {
            quantityView.setText(new StringBuilder(quantityText).append("  \u2022 ").append(context.getString(R.string.stock_status_out)).toString());
            quantityView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_error));
        } else if (product.isLowStock()) {
            quantityView.setText(new StringBuilder(quantityText).append("  \u2022 ").append(context.getString(R.string.stock_status_low)).toString());
            quantityView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_stock_warning));
        } else {
            quantityView.setText(quantityText);
            quantityView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text_secondary));
        }

        final TextView soldView = holder.soldView;
        CharSequence sequence = itemView.getContext().getString(R.string.dashboard_sold_prefix, Integer.valueOf(product.getSoldCount()));
        soldView.setText(sequence);

        TextView buyersView = holder.buyersView;
        buyersView.setText(itemView.getContext().getString(R.string.dashboard_buyers_prefix, Integer.valueOf(buyers)));

        TextView amountView = holder.amountView;
        // The amount is formatted with two decimals in the device's default locale, so the decimal
        // separator follows that locale.
        amountView.setText(itemView.getContext().getString(R.string.detail_price_prefix, String.format(Locale.getDefault(), "%.2f", Double.valueOf(result))));

        // Listeners are replaced on every bind so that a recycled row points at its current
        // product. The buyers view gets the listener variant that also carries the buyer count.
        itemView.setOnClickListener(new ProductClickListener(this, product));
        buyersView.setOnClickListener(new ProductClickListener(this, product, buyers));
    }

    @Override
    public final int getItemCount() {
        return products.size();
    }
}
