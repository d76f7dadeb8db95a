/*
 * Binds offer products to grid cards. setItems replaces the whole list and redraws every card.
 * onBindViewHolder fills one card from its product, from the optional summary's distance map, and
 * from DataManager's ratings and favourites. The wishlist, rating, stock and distance views are
 * checked for null before use, so the card still binds when the layout lacks them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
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

/**
 * The Offer Zone grid: each offer with its price, the crossed-out original price, the discount,
 * how far away it is and, when three or fewer are left, how many. The heart saves it; a tap
 * hands the product to the listener.
 */
public final class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.CardHolder> {
    /**
     * Held as Object and cast to OnProductClickListener on each card tap, so a listener of another
     * type fails only when a card is tapped.
     */
    public final Object listener;
    /**
     * A raw list of Product; onBindViewHolder casts each entry.
     */
    public final ArrayList items = new ArrayList();
    /** The snapshot the items come from (distances and saved products). */
    public OfferSummary summary;

    public OfferAdapter(Object listener) {
        this.listener = listener;
    }

    public final void setItems(List products) {
        // The list is cleared and refilled in place, then every card rebinds, since no per-item
        // change is worked out.
        items.clear();
        items.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(ViewInflater.inflate(parent, R.layout.item_product_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        Product product = (Product) items.get(position);
        Context context = holder.itemView.getContext();
        holder.name.setText(product.getName());
        holder.price.setText(PriceFormatter.format(product.getPrice()));
        ImageLoader.loadImageWithFallbackColor(context, product.getImageUrl(), holder.image, 400, product.getImageColor());
        holder.originalPrice.setText(PriceFormatter.format(product.getOriginalPrice()));
        // The strike-through flag is ORed into the existing paint flags, so other flags survive
        // and setting it again on a recycled card changes nothing.
        holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.originalPrice.setVisibility(product.isOnOffer() ? View.VISIBLE : View.GONE);
        int discount = product.getDiscountPercent();
        holder.discount.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
        holder.discount.setText(context.getString(R.string.whatsapp_collage_offer, discount));

        // With no summary, or no distance entry for this product, km is null and the distance line
        // hides.
        Double km = summary == null ? null : (Double) summary.distances.get(product);
        if (holder.distance != null) {
            holder.distance.setVisibility(km == null ? View.GONE : View.VISIBLE);
            if (km != null) {
                // Under 10 km one decimal is shown, floored at 0.1 so a close product never reads
                // 0.0: 0.04 shows 0.1 and 3.46 shows 3.5. From 10 km the value is rounded to a
                // whole number, so 12.6 shows 13.
                holder.distance.setText(context.getString(R.string.ss_km_away,
                        km < 10.0 ? String.format(Locale.US, "%.1f", Math.max(0.1, km)) : String.valueOf(Math.round(km))));
            }
        }
        if (holder.stock != null) {
            // Only a stock of 1 to 3 shows the badge; 0, a negative count or 4 and more hide it.
            boolean goingFast = product.getQuantity() > 0 && product.getQuantity() <= 3;
            holder.stock.setVisibility(goingFast ? View.VISIBLE : View.GONE);
            if (goingFast) holder.stock.setText(context.getString(R.string.map_only_left, product.getQuantity()));
        }
        if (holder.rating != null) {
            RatingSummary rating = DataManager.getInstance().getProductRating(product.getId());
            // The line shows only when at least one rating exists; an average of 4.25 from 8
            // ratings reads ★ 4.3 (8) in an English locale.
            holder.rating.setVisibility(rating.count > 0 ? View.VISIBLE : View.GONE);
            holder.rating.setText(String.format(Locale.getDefault(), "\u2605 %.1f (%d)", rating.average, rating.count));
        }
        if (holder.wishlist != null) {
            boolean saved = DataManager.getInstance().isFavorite(product.getId());
            holder.wishlist.setImageResource(saved ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
            // The heart flips the saved state and then rebinds only this card, at the holder's
            // current position, so a card that has moved since binding refreshes at its new place.
            holder.wishlist.setOnClickListener(v -> {
                DataManager.getInstance().toggleFavorite(product.getId());
                notifyItemChanged(holder.getBindingAdapterPosition());
            });
        }
        holder.itemView.setOnClickListener(v -> ((OnProductClickListener) listener).onProductSelected(product));
    }

    public static final class CardHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView wishlist;
        public final TextView name;
        public final TextView price;
        public final TextView originalPrice;
        public final TextView discount;
        public final TextView rating;
        public final TextView stock;
        public final TextView distance;

        /**
         * Each view is looked up once per card; an id missing from the layout leaves that field
         * null.
         */
        public CardHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivProductImage);
            wishlist = view.findViewById(R.id.ivWishlistToggle);
            name = view.findViewById(R.id.tvProductName);
            price = view.findViewById(R.id.tvProductPrice);
            originalPrice = view.findViewById(R.id.tvOriginalPrice);
            discount = view.findViewById(R.id.tvDiscountPercent);
            rating = view.findViewById(R.id.tvProductRating);
            stock = view.findViewById(R.id.tvStockBadge);
            distance = view.findViewById(R.id.tvProductDistance);
        }
    }
}
