/*
 * Binds Product items, fetched with the inherited getItem, into grid cards, sharing one
 * ProductSelection between the base class and this adapter. onCreateViewHolder inflates the card
 * layout and caches each child view in the holder. onBindViewHolder fills those views from the
 * item and from DataManager lookups for rating, favorite state and owner. The rating, discount,
 * stock, promo, verified and distance views are each set visible or gone on every bind. The device
 * location used for distances is cached in adapter fields and refreshed at most once a minute
 * across all binds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.location.Location;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.Locale;

public final class ProductAdapter extends ListAdapterBase {

    public final OnProductClickListener clickListener;
    public final ProductSelection productHelper;
    /**
     * Last location fetched for distance labels, read as [0] latitude and [1] longitude by
     * Location.distanceBetween; it is null when no location was available.
     */
    public double[] cachedLocation;
    /**
     * elapsedRealtime of the last fetch attempt, where 0 means nothing has been fetched yet. It is
     * updated even when the fetch returns null, so a missing location is not retried for 60
     * seconds.
     */
    public long lastLocationTime;

    public ProductAdapter(OnProductClickListener clickListener) {
        this(clickListener, new ProductSelection());
    }

    /**
     * The same ProductSelection goes to the base class and into the field here, so
     * onBindViewHolder notifies the instance the base was built with.
     */
    private ProductAdapter(OnProductClickListener clickListener, ProductSelection productHelper) {
        super(productHelper);
        this.productHelper = productHelper;
        this.clickListener = clickListener;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are looked up once here, and onBindViewHolder only reads the cached fields.
        View view = ViewInflater.inflate(parent, R.layout.item_product_grid, parent, false);
        ProductViewHolder vh = new ProductViewHolder(view);
        vh.productImage = view.findViewById(R.id.ivProductImage);
        vh.wishlistToggle = view.findViewById(R.id.ivWishlistToggle);
        vh.productName = view.findViewById(R.id.tvProductName);
        vh.productRating = view.findViewById(R.id.tvProductRating);
        vh.productPrice = view.findViewById(R.id.tvProductPrice);
        vh.originalPrice = view.findViewById(R.id.tvOriginalPrice);
        vh.discountPercent = view.findViewById(R.id.tvDiscountPercent);
        vh.stockBadge = view.findViewById(R.id.tvStockBadge);
        vh.promoBadge = view.findViewById(R.id.tvPromoBadge);
        vh.productDistance = view.findViewById(R.id.tvProductDistance);
        vh.verifiedBadge = view.findViewById(R.id.tvVerifiedBadge);
        vh.cardProduct = view.findViewById(R.id.cardProduct);
        return vh;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ProductViewHolder productVh = (ProductViewHolder) holder;
        Product item = (Product) getItem(position);
        // The selection helper sees each product as it is bound, before any view is updated.
        productHelper.onProductBound(item);

        productVh.productName.setText(item.getName());

        Context prCtx = productVh.itemView.getContext();
        ImageLoader.loadImageWithFallbackColor(prCtx, item.getImageUrl(), productVh.productImage,
                400, item.getImageColor());

        // Prices are formatted as whole numbers with the default locale's grouping and inserted
        // into detail_price_prefix.
        productVh.productPrice.setText(prCtx.getString(R.string.detail_price_prefix,
                java.text.NumberFormat.getIntegerInstance(Locale.getDefault()).format(item.getPrice())));

        // Rating badge
        var rating = DataManager.getInstance().getProductRating(item.getId());
        var ratingTv = productVh.productRating;
        // Hidden when there are no ratings; otherwise an average of 4.26 from 8 ratings shows as
        // "4.3 (8)" under an English locale.
        if (rating.count > 0) {
            ratingTv.setVisibility(View.VISIBLE);
            ratingTv.setText(String.format(Locale.getDefault(), "%.1f (%d)", rating.average, rating.count));
        } else {
            ratingTv.setVisibility(View.GONE);
        }

        // Wishlist toggle
        boolean isFav = DataManager.getInstance().isFavorite(item.getId());
        var wishlist = productVh.wishlistToggle;
        wishlist.setImageResource(isFav ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
        // A new listener is attached on every bind, so a click acts on this item and view rather
        // than on whatever the reused holder showed before.
        wishlist.setOnClickListener(new WishlistClickListener(item, wishlist, 1));

        // Discount / original price
        if (item.isOnOffer()) {
            productVh.originalPrice.setText(productVh.originalPrice.getContext()
                    .getString(R.string.detail_price_prefix,
                            java.text.NumberFormat.getIntegerInstance(Locale.getDefault()).format(item.getOriginalPrice())));
            // The strike-through flag is added with OR, so the view's other paint flags stay set.
            productVh.originalPrice.setPaintFlags(
                    productVh.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            productVh.originalPrice.setVisibility(View.VISIBLE);

            productVh.discountPercent.setText(productVh.discountPercent.getContext()
                    .getString(R.string.offer_discount_badge, item.getDiscountPercent()));
            productVh.discountPercent.setVisibility(View.VISIBLE);
        } else {
            productVh.originalPrice.setVisibility(View.GONE);
            productVh.discountPercent.setVisibility(View.GONE);
        }

        // Stock badge
        int qty = item.getQuantity();
        var stockTv = productVh.stockBadge;
        // A zero or negative quantity hides the badge. From 1 to 5, such as quantity 3, it shows
        // the limited style with the count and unit label, and above 5 it shows the generic
        // available text.
        if (qty <= 0) {
            stockTv.setVisibility(View.GONE);
        } else if (qty <= 5) {
            stockTv.setVisibility(View.VISIBLE);
            stockTv.setBackgroundResource(R.drawable.bg_stock_limited);
            stockTv.setTextColor(0xFFA32D2D);
            stockTv.setText(stockTv.getContext().getString(R.string.stock_only_left,
                    qty, QuantityUnits.getLabel(stockTv.getContext(), item.getQuantityUnit())));
        } else {
            stockTv.setVisibility(View.VISIBLE);
            stockTv.setBackgroundResource(R.drawable.bg_stock_available);
            stockTv.setTextColor(androidx.core.content.ContextCompat.getColor(stockTv.getContext(), R.color.success_text));
            stockTv.setText(R.string.stock_available);
        }

        // Promo badge: shown for much-viewed products and for a stable subset picked by id hash
        int dnaHash = Math.abs(item.getId().hashCode());
        // A remainder of 0 selects about one id in ten, and a product gets the same result on
        // every bind. Example: hash 1234 gives remainder 4, so the badge then depends only on
        // views exceeding 30.
        int showChance = dnaHash % 10;
        var promoTv = productVh.promoBadge;
        int views = item.getViews();
        if (views > 30 || showChance == 0) {
            promoTv.setVisibility(View.VISIBLE);
            // Context-aware badge text
            if (item.getSoldCount() > 10) {
                promoTv.setText(R.string.badge_popular);
                promoTv.setBackgroundResource(R.drawable.bg_rank_badge);
            } else if (item.getViews() > 50) {
                promoTv.setText(R.string.badge_high_demand);
                promoTv.setBackgroundResource(R.drawable.bg_discount_badge);
            } else {
                promoTv.setText(R.string.badge_hot_deal);
                promoTv.setBackgroundResource(R.drawable.bg_badge_accent);
            }
        } else {
            promoTv.setVisibility(View.GONE);
        }

        // Verified seller badge
        User owner = DataManager.getInstance().getUserById(item.getOwnerId());
        var verifiedIcon = productVh.verifiedBadge;
        // An owner missing from DataManager hides the badge, just as an unverified owner does.
        verifiedIcon.setVisibility(owner != null && owner.isVerified() ? View.VISIBLE : View.GONE);

        // Distance from user
        TextView distanceTv = productVh.productDistance;
        // The distance view may be absent from the layout, and then the whole location step is
        // skipped.
        if (distanceTv != null) {
            long now = SystemClock.elapsedRealtime();
            // Location is refreshed when it was never fetched or is older than 60 000 ms. The
            // fields are shared by all binds, so scrolling reuses one lookup.
            if (lastLocationTime == 0 || (now - lastLocationTime) > 60_000) {
                cachedLocation = AppUtils.lastKnownLocation(distanceTv.getContext());
                lastLocationTime = now;
            }
            String distStr = null;
            // A missing cached location or invalid item coordinates leave distStr null, which
            // hides the label.
            if (cachedLocation != null
                    && ProductUtils.isValidCoordinate(item.getLatitude(), item.getLongitude())) {
                float[] results = new float[1];
                // results[0] receives the distance in meters, which formatDistance turns into
                // display text.
                Location.distanceBetween(
                        cachedLocation[0], cachedLocation[1],
                        item.getLatitude(), item.getLongitude(), results);
                distStr = ListFactory.formatDistance(results[0]);
            }
            if (distStr != null) {
                distanceTv.setText(distanceTv.getContext().getString(R.string.reel_distance, distStr));
                distanceTv.setVisibility(View.VISIBLE);
            } else {
                distanceTv.setVisibility(View.GONE);
            }
        }

        var card = productVh.cardProduct;
        card.setOnClickListener(new ItemClickAction(this, productVh,
                item, 20));
    }
}
