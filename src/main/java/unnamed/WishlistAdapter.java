/*
 * Binds saved products to the grid card layout through ProductCardAdapter.CardHolder. The adapter
 * keeps its own copy of the product list and compares each current price with priceHistory, keyed
 * by product id, to find drops. userLocation feeds the distance line. The two first…Position scans
 * let a caller find the first row of interest. The heart click only asks DataManager to toggle the
 * product and notify its listeners. The rows here change only when setItems is called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * Rows of the saved list: photo, name, price with the drop since saving, stock state and
 * distance. The heart unsaves the product and the list redraws without it; a tap opens it, or, for a product no
 * longer listed, hands its id to onUnavailable.
 */
public final class WishlistAdapter extends RecyclerView.Adapter<ProductCardAdapter.CardHolder> {
    public final ArrayList<Product> items = new ArrayList<>();
    public HashMap<String, Double> priceHistory;
    public double[] userLocation;
    public final Consumer<String> onUnavailable;

    public WishlistAdapter(ArrayList<Product> items, HashMap<String, Double> priceHistory, double[] userLocation,
                           Consumer<String> onUnavailable) {
        // Copies the references, so later edits to the caller's list don't show until setItems
        // passes a new one.
        this.items.addAll(items);
        this.priceHistory = priceHistory;
        this.userLocation = userLocation;
        this.onUnavailable = onUnavailable;
    }

    public final void setItems(List<Product> products) {
        items.clear();
        items.addAll(products);
        // The whole list may differ, so every row is redrawn; there is no per-item diff.
        notifyDataSetChanged();
    }

    /** Position of the first product cheaper than when it was saved, or -1. */
    public final int firstDropPosition() {
        for (int i = 0; i < items.size(); i++) {
            // A null priceHistory, or an id missing from it, counts as no drop. For example, saved
            // 12.0 and now 9.5 is a drop, while an equal price is not.
            Double saved = priceHistory != null ? priceHistory.get(items.get(i).getId()) : null;
            if (saved != null && saved > items.get(i).getPrice()) return i;
        }
        return -1;
    }

    /** Position of the first product that can't be bought (no longer listed or sold out), or -1. */
    public final int firstUnavailablePosition() {
        for (int i = 0; i < items.size(); i++) {
            // An unlisted product matches first; a listed product that is sold out matches too.
            if (!items.get(i).isListed() || items.get(i).isOutOfStock()) return i;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ProductCardAdapter.CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductCardAdapter.CardHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductCardAdapter.CardHolder holder, int position) {
        Product product = items.get(position);
        Context context = holder.itemView.getContext();
        holder.name.setText(product.getName());
        holder.price.setText(PriceFormatter.format(product.getPrice()));
        ImageLoader.loadImageWithFallbackColor(context, product.getImageUrl(), holder.image, 400, product.getImageColor());
        boolean available = product.isListed() && !product.isOutOfStock();
        // Products that can't be bought are dimmed to 45% opacity but still bound in full.
        holder.image.setAlpha(available ? 1f : 0.45f);

        // The struck-through price is the one it had when saved, shown only after a drop.
        Double saved = priceHistory != null ? priceHistory.get(product.getId()) : null;
        boolean dropped = saved != null && saved > product.getPrice();
        // Visibility is set on every bind because holders are reused. The strike-through flag is
        // OR-ed onto the paint flags, and the view stays hidden when there is no drop.
        holder.originalPrice.setVisibility(dropped ? View.VISIBLE : View.GONE);
        if (dropped) {
            holder.originalPrice.setText(PriceFormatter.format(saved));
            holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (holder.stockBadge != null) {
            // Precedence is expired, then sold out, then low stock. With none of these the badge
            // is hidden.
            String badge = !product.isListed() ? context.getString(R.string.exp_badge_expired)
                    : product.isOutOfStock() ? context.getString(R.string.mp_badge_sold_out)
                    : product.isLowStock() ? context.getString(R.string.stock_status_low) : null;
            holder.stockBadge.setVisibility(badge != null ? View.VISIBLE : View.GONE);
            if (badge != null) holder.stockBadge.setText(badge);
        }
        // The layout may lack this view, so the distance step runs only when it is found.
        TextView distance = holder.itemView.findViewById(R.id.tvProductDistance);
        if (distance != null) {
            // The distance shows only when a user location exists and the product's coordinates
            // pass the check. userLocation[0] and [1] go in the same order as the product's
            // latitude and longitude.
            boolean known = userLocation != null && ProductUtils.isValidCoordinate(product.getLatitude(), product.getLongitude());
            distance.setVisibility(known ? View.VISIBLE : View.GONE);
            if (known) {
                double km = ProductUtils.distanceKm(userLocation[0], userLocation[1], product.getLatitude(), product.getLongitude());
                distance.setText(context.getString(R.string.nearby_distance_km, km));
            }
        }
        ImageView heart = holder.itemView.findViewById(R.id.ivWishlistToggle);
        if (heart != null) {
            heart.setVisibility(View.VISIBLE);
            // Every row here is a saved product, so the heart is always drawn filled.
            heart.setImageResource(R.drawable.ic_heart_filled);
            heart.setOnClickListener(v -> {
                DataManager.getInstance().toggleFavorite(product.getId());
                DataManager.getInstance().notifyListeners();
            });
        }
        holder.itemView.setOnClickListener(v -> {
            // An unlisted product opens nothing; its id goes to onUnavailable when one was given.
            // A listed product that is sold out still opens its details.
            if (!product.isListed()) {
                if (onUnavailable != null) onUnavailable.accept(product.getId());
                return;
            }
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            intent.putExtra("product", product);
            context.startActivity(intent);
        });
    }
}
