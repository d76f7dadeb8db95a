/*
 * Feeds a RecyclerView from the activity's product list, either as strip cards or as list rows
 * with a trailing footer. Item count and view type come from the size of activity.products plus an
 * optional footer. Created holders are then filled in onBindViewHolder, and a selection payload
 * redraws only the outline. All state lives on the activity and is read at every bind: products,
 * selectedProductId, requestInFlight, hasMorePages and currentUserId. Taps go to MapCardClick, and
 * long presses go through a TaskDispatcher.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.models.Product;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

/**
 * The nearby map's products, in one of two forms over the same result list
 * ({@link NearbyMapActivity#products}):
 * <ul>
 *   <li>the card strip over the map (isList false): compact cards, the selected one outlined; a tap
 *   on a card selects it (a tap on the selected card opens it), a long press opens it;</li>
 *   <li>the accessible list (isList true): rows that open the product, a long press shows it on
 *   the map; a footer row shows a spinner while another page can load.</li>
 * </ul>
 */
public final class MapListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any position at or past the number of products is the footer; every other position is a
     * product.
     */
    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_FOOTER = 1;

    public final NearbyMapActivity activity;
    public final boolean isList;

    public MapListAdapter(NearbyMapActivity activity, boolean isList) {
        this.activity = activity;
        this.isList = isList;
    }

    /** The result list changed: every row is bound again. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /** The paging state changed: the footer (after the last product) is bound again. */
    public final void notifyFooterChanged(int position) {
        // Only the footer position is refreshed, and only while it exists. With 10 products in
        // list form the count is 11, so position 10 passes. With no products the count is 0, so
        // position 0 fails.
        if (isList && position == activity.products.size() && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public final boolean hasFooter() {
        // An empty result list shows no footer, so no spinner appears without rows.
        return isList && !activity.products.isEmpty();
    }

    @Override
    public int getItemCount() {
        // For example, 5 products give 6 items in list form and 5 in the strip.
        return activity.products.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // In the strip the count equals the product count, so this returns TYPE_FOOTER only in
        // list form.
        return position >= activity.products.size() ? TYPE_FOOTER : TYPE_PRODUCT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(context);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = activity.dp(16);
            footer.setPadding(pad, pad, pad, pad);
            ProgressBar spinner = new ProgressBar(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(activity.dp(28), activity.dp(28));
            params.gravity = android.view.Gravity.CENTER;
            footer.addView(spinner, params);
            return new FooterHolder(footer, spinner);
        }
        // A list row has no card (null), so the card-only steps in binding and bindSelection are
        // skipped for it.
        if (isList) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_dashboard_product_row, parent, false);
            return new CardHolder(row, null);
        }
        // The strip's card: the same row inside an outlined card, as wide as the strip allows.
        MaterialCardView card = new MaterialCardView(context);
        // The width is read when the card is created; onBindViewHolder sets it again if
        // maxChipWidth has changed since.
        RecyclerView.LayoutParams cardParams = new RecyclerView.LayoutParams(activity.maxChipWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = activity.dp(6);
        cardParams.setMargins(margin, margin, margin, margin);
        card.setLayoutParams(cardParams);
        card.setRadius(activity.dp(14));
        card.setCardElevation(activity.dp(3));
        card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface));
        View row = LayoutInflater.from(context).inflate(R.layout.item_dashboard_product_row, card, false);
        card.addView(row);
        return new CardHolder(card, card);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A selection-only change redraws the outline and nothing else.
        if (holder instanceof CardHolder && !payloads.isEmpty()
                && payloads.contains(NearbyMapActivity.SELECTION_PAYLOAD) && position < activity.products.size()) {
            bindSelection((CardHolder) holder, activity.products.get(position));
            return;
        }
        // Any other bind, including every footer bind, is a full bind.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            // The spinner stays visible while a request runs or more pages remain, and is hidden
            // only when neither holds.
            boolean loading = activity.requestInFlight || activity.hasMorePages;
            ((FooterHolder) holder).spinner.setVisibility(loading ? View.VISIBLE : View.GONE);
            return;
        }
        CardHolder h = (CardHolder) holder;
        Product product = activity.products.get(position);
        Context context = h.itemView.getContext();
        if (h.card != null) {
            // The strip may have been measured since the card was created.
            ViewGroup.LayoutParams params = h.card.getLayoutParams();
            int width = activity.maxChipWidth();
            // The layout params are set only when the width differs, so an unchanged width
            // requests no new layout.
            if (params.width != width) {
                params.width = width;
                h.card.setLayoutParams(params);
            }
        }
        h.name.setText(product.getName());
        h.price.setText(PriceFormatter.format(product.getPrice()));
        // The struck-through old price shows only for an offer that really is cheaper. An original
        // of 80 against a price of 60 shows it, while 60 against 60 hides it.
        if (product.isOnOffer() && product.getOriginalPrice() > product.getPrice()) {
            h.originalPrice.setVisibility(View.VISIBLE);
            h.originalPrice.setText(PriceFormatter.format(product.getOriginalPrice()));
            h.originalPrice.setPaintFlags(h.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            h.originalPrice.setVisibility(View.GONE);
        }
        // The percent badge needs both an offer and a positive discount; a discount of 0 hides it.
        if (product.isOnOffer() && product.getDiscountPercent() > 0) {
            h.discount.setVisibility(View.VISIBLE);
            h.discount.setText(context.getString(R.string.map_percent_off, product.getDiscountPercent()));
        } else {
            h.discount.setVisibility(View.GONE);
        }
        h.stock.setText(activity.cardSubtitle(product));
        // Distance, then who sells it ("Your listing" for one's own).
        StringBuilder line = new StringBuilder();
        String distance = activity.distanceLabel(product);
        if (distance != null) {
            line.append(distance);
        }
        // With no current user id no product counts as one's own, so the seller name is shown
        // instead.
        boolean own = activity.currentUserId != null && activity.currentUserId.equals(product.getOwnerId());
        String seller = own ? context.getString(R.string.map_your_listing) : NearbyMapActivity.sellerName(product);
        if (seller != null) {
            // The separator is added only when a distance came first. A distance of "1.2 km" and
            // seller "Seller" give "1.2 km · Seller". With neither, the line stays empty and the
            // stats view is hidden.
            if (line.length() > 0) {
                line.append(" \u00b7 ");
            }
            line.append(seller);
        }
        h.stats.setText(line);
        h.stats.setVisibility(line.length() > 0 ? View.VISIBLE : View.GONE);
        // The row layout may lack these views (the lookups can return null); when they are
        // present, both are hidden on this screen.
        if (h.hint != null) {
            h.hint.setVisibility(View.GONE);
        }
        if (h.buyers != null) {
            h.buyers.setVisibility(View.GONE);
        }
        ImageLoader.loadImageWithFallbackColor(context, product.getImageUrl(), h.image, 120, product.getImageColor());
        h.itemView.setContentDescription(activity.contentDescriptionFor(product));
        bindSelection(h, product);
        // Listeners are set again at every bind so that a recycled view acts on the product it now
        // shows.
        h.itemView.setOnClickListener(new MapCardClick(this, product));
        // A long press goes through a TaskDispatcher that carries a ProductClickHandler made for
        // this activity and form, together with the product.
        h.itemView.setOnLongClickListener(new TaskDispatcher(new ProductClickHandler(activity, isList), 0, product));
    }

    public final void bindSelection(CardHolder holder, Product product) {
        // The product is selected when its id equals the activity's selectedProductId. Only cards
        // get an outline, 2dp when selected and 0 otherwise; list rows only change their selected
        // state.
        boolean selected = product.getId().equals(activity.selectedProductId);
        holder.itemView.setSelected(selected);
        if (holder.card != null) {
            holder.card.setStrokeWidth(selected ? activity.dp(2) : 0);
            holder.card.setStrokeColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.terracotta));
        }
    }

    /** A tap: in the strip the first tap selects, the next opens; in the list a tap opens. */
    public static final class MapCardClick implements View.OnClickListener {
        public final MapListAdapter adapter;
        public final Product product;

        public MapCardClick(MapListAdapter adapter, Product product) {
            this.adapter = adapter;
            this.product = product;
        }

        @Override
        public void onClick(View view) {
            NearbyMapActivity activity = adapter.activity;
            // In the strip, a tap on a card that is not yet selected only selects and centers it.
            // A tap on the selected card, or any tap in list form, opens the product through
            // onCardClicked.
            if (!adapter.isList && !product.getId().equals(activity.selectedProductId)) {
                activity.selectAndCenter(product, true, true);
                return;
            }
            NearbyMapActivity.onCardClicked(activity, product);
        }
    }

    public static final class CardHolder extends RecyclerView.ViewHolder {
        public final MaterialCardView card;
        public final ImageView image;
        public final TextView name;
        public final TextView price;
        public final TextView originalPrice;
        public final TextView discount;
        public final TextView stock;
        public final TextView stats;
        public final TextView hint;
        public final View buyers;

        /**
         * card is null for list rows. The child views are looked up by id inside the inflated row,
         * whether it is the root itself or sits inside the card.
         */
        public CardHolder(View itemView, MaterialCardView card) {
            super(itemView);
            this.card = card;
            image = itemView.findViewById(R.id.ivDpsRowImage);
            name = itemView.findViewById(R.id.tvDpsRowName);
            price = itemView.findViewById(R.id.tvDpsRowPrice);
            originalPrice = itemView.findViewById(R.id.tvDpsRowOriginalPrice);
            discount = itemView.findViewById(R.id.tvDpsRowDiscount);
            stock = itemView.findViewById(R.id.tvDpsRowStock);
            stats = itemView.findViewById(R.id.tvDpsRowStats);
            hint = itemView.findViewById(R.id.tvDpsRowHint);
            buyers = itemView.findViewById(R.id.btnDpsRowBuyers);
        }
    }

    public static final class FooterHolder extends RecyclerView.ViewHolder {
        public final ProgressBar spinner;

        /**
         * The spinner is kept here so that the footer bind can toggle it without a lookup.
         */
        public FooterHolder(View itemView, ProgressBar spinner) {
            super(itemView);
            this.spinner = spinner;
        }
    }
}
