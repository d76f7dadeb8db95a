/*
 * Binds products to grid cards inflated from item_product_grid. The adapter keeps its own list,
 * and setItems swaps that list's contents and redraws every card. Each bind fills the name, the
 * price and the image with a fallback colour. It also sets a struck-through MRP for offers, a
 * rating from DataManager and, in mode 1, an out-of-stock badge. A tap anywhere on the card
 * forwards the product to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * Product cards in a grid (a seller's products, similar products); a tap hands the product to the
 * listener. Mode 1 also shows the stock badge.
 */
public final class ProductCardAdapter extends RecyclerView.Adapter<ProductCardAdapter.CardHolder> {
    /**
     * This list belongs to the adapter: later changes to the caller's list are not seen until
     * setItems is called.
     */
    public final ArrayList<Product> items = new ArrayList<>();
    public final Consumer<Product> listener;
    public final int mode;

    public ProductCardAdapter(List<Product> items, Consumer<Product> listener, int mode) {
        this.listener = listener;
        this.mode = mode;
        // A null list leaves the adapter empty instead of failing.
        if (items != null) this.items.addAll(items);
    }

    public final void setItems(List<Product> products) {
        items.clear();
        if (products != null) items.addAll(products);
        // Redraws every card, since no changed positions are tracked.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        Product product = items.get(position);
        Context context = holder.itemView.getContext();
        holder.name.setText(product.getName());
        holder.price.setText(PriceFormatter.format(product.getPrice()));
        ImageLoader.loadImageWithFallbackColor(context, product.getImageUrl(), holder.image, 400, product.getImageColor());
        if (product.isOnOffer()) {
            // Both branches set visibility because holders are recycled; otherwise a card reused
            // from an offer product would keep showing the old MRP.
            holder.originalPrice.setVisibility(View.VISIBLE);
            holder.originalPrice.setText(PriceFormatter.format(product.getOriginalPrice()));
            holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.originalPrice.setVisibility(View.GONE);
        }
        // Fetched on every bind. The text is set even when count is 0, but the view is hidden
        // then.
        RatingSummary rating = DataManager.getInstance().getProductRating(product.getId());
        // findViewById returns null when the layout lacks a view, so the rating and badge are
        // optional.
        if (holder.rating != null) {
            holder.rating.setVisibility(rating.count > 0 ? View.VISIBLE : View.GONE);
            // An average of 3.5 with count 12 gives "3.5 (12)".
            holder.rating.setText(String.format(Locale.getDefault(), "%.1f (%d)", rating.average, rating.count));
        }
        if (holder.stockBadge != null) {
            // The badge shows only in mode 1 and only for a quantity of 0 or below. Otherwise it
            // is hidden, so a recycled holder drops a stale badge.
            boolean showStock = mode == 1 && product.getQuantity() <= 0;
            holder.stockBadge.setVisibility(showStock ? View.VISIBLE : View.GONE);
            if (showStock) holder.stockBadge.setText(R.string.po_stock_out);
        }
        // A new listener on each bind captures this position's product. With a null listener, taps
        // do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.accept(product);
        });
    }

    public static final class CardHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView price;
        public final TextView originalPrice;
        public final TextView rating;
        public final TextView stockBadge;

        public CardHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivProductImage);
            name = view.findViewById(R.id.tvProductName);
            price = view.findViewById(R.id.tvProductPrice);
            originalPrice = view.findViewById(R.id.tvOriginalPrice);
            rating = view.findViewById(R.id.tvProductRating);
            stockBadge = view.findViewById(R.id.tvStockBadge);
            // The layout's wishlist toggle, when present, is hidden on these cards.
            View wishlist = view.findViewById(R.id.ivWishlistToggle);
            if (wishlist != null) wishlist.setVisibility(View.GONE);
        }
    }
}
