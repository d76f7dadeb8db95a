/*
 * Shows a seller's profile screen: identity header, headline stats, a list of trust rows, the
 * viewer's past orders with this seller, a filterable product strip and the seller's reviews.
 * onCreate reads the seller id from the intent and binds every view. It then resolves the seller
 * from the DataManager cache, or builds a minimal user from a product's owner fields, and draws
 * once from cached data before starting a product listing request and a user refresh.
 * bindStatsAndTrust is the single full redraw: it merges products, aggregates counts, prices,
 * dates, categories and ratings, then calls bindSellerInfo and bindProducts and rebuilds the
 * dashboard rows. The public fields extraProducts, knownProductCount and productFilter are read on
 * every redraw, which bindSeller, onReviewChanged and onResume all trigger.
 */
package com.eltatro.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.Review;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionClickListener;
import unnamed.ApiCall;
import unnamed.ApiErrorHandler;
import unnamed.EltatroRepository;
import unnamed.ApiResultCallback;
import unnamed.AppDialog;
import unnamed.BaseActivity;
import unnamed.CategoryLabels;
import unnamed.ClickAction;
import unnamed.CountMerger;
import unnamed.DialogBuilder;
import unnamed.DialogDismissListener;
import unnamed.DialogHelper;
import unnamed.Enums;
import unnamed.ImageLoader;
import unnamed.NameFormatter;
import unnamed.ProductCardAdapter;
import unnamed.ProductItemListener;
import unnamed.ProfileClickListener;
import unnamed.ReviewItemListener;
import unnamed.ReviewListAdapter;
import unnamed.ScreenSetup;
import unnamed.SellerRowAction;
import unnamed.SortComparator;
import unnamed.TaggedWrapper;

/**
 * The seller is identified only by sellerId; the seller field can stay null when neither the user
 * cache nor the product list knows the id, and then every redraw returns before touching the
 * views.
 */
public class SellerProfileActivity extends BaseActivity {

    /** Product filter 1: all products. */
    public static final int FILTER_ALL = 1;

    /**
     * Taken from the "seller_id" intent extra; once onCreate gets past its null check this is
     * non-null, because the activity finishes otherwise.
     */
    public String sellerId;
    /**
     * May be null after onCreate; bindStatsAndTrust looks it up again from the cache on each call
     * until it is found.
     */
    public User seller;

    public ImageView ivSellerImage;
    public TextView tvSellerName, tvSellerShopName, tvSellerAddress,
            tvSellerFollowers, tvSellerFollowing;
    public View llVerifiedBadge;

    public View layoutSellerActions;
    public MaterialButton btnFollowSeller;
    public View btnCallSeller, btnWhatsAppSeller;
    public View cardOwnProfile;

    public TextView tvStatRating, tvStatRatingLabel, tvStatSold, tvStatListings, tvStatInStock;

    public LinearLayout layoutTrust;
    public View sectionMyHistory;
    public LinearLayout layoutMyHistory;

    public TextView tvSellerProductsHeader, tvSellerSeeAllProducts, tvSellerNoProducts;
    public ChipGroup chipGroupSellerProducts;
    public RecyclerView recyclerSellerProducts;
    public ProductCardAdapter productAdapter;

    public TextView tvSellerReviewsHeader, tvSellerNoReviews;
    public View cardRatingSummary;
    public TextView tvSellerRatingValue, tvRatingPositive;
    public RatingBar ratingBarSeller;
    public LinearLayout layoutStarBreakdown;
    public RecyclerView recyclerSellerReviews;
    public ReviewListAdapter reviewAdapter;
    public View fabWriteSellerReview;

    /**
     * Integer-only formatting with en-IN grouping; formatPrice rounds before formatting, so 499.5
     * is shown as 500 and no decimals ever appear.
     */
    public final NumberFormat priceFormat = NumberFormat.getIntegerInstance(new Locale("en", "IN"));

    // Filter value; mapped to a position by Enums.ordinal before use
    public int productFilter = 1;

    /**
     * Set once in onCreate when the logged-in user's id equals sellerId; it hides the contact
     * actions, review button and order history, and shows the own-profile card.
     */
    public boolean isOwnProfile;

    /**
     * Products added on top of the cached list; mergeProducts lets an entry here replace a cached
     * product with the same id.
     */
    public List<Product> extraProducts = new ArrayList<>();

    /**
     * -1 means the total is unknown. Otherwise counts shown use max(knownProductCount, loaded
     * size): a known 120 with 100 loaded shows 120, while a known 3 with 5 loaded shows 5.
     */
    public long knownProductCount = -1;

    /**
     * Inflates one icon/title/detail row into parent. A null or empty detail hides the detail
     * text, and a null onClick hides the chevron and clears the background. Every row after the
     * first gets a divider added just before it, so n rows produce n-1 dividers.
     */
    public final void addDashboardRow(LinearLayout parent, int iconRes, int iconColor,
                                 String title, String detail, Runnable onClick) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_dashboard_row, parent, false);
        ImageView icon = row.findViewById(R.id.ivRowIcon);
        icon.setImageResource(iconRes);
        icon.setColorFilter(iconColor);
        ((TextView) row.findViewById(R.id.tvRowTitle)).setText(title);
        TextView tvDetail = row.findViewById(R.id.tvRowDetail);
        tvDetail.setText(detail);
        tvDetail.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
        row.findViewById(R.id.ivRowChevron).setVisibility(onClick != null ? View.VISIBLE : View.GONE);
        if (onClick != null) {
            row.setOnClickListener(new ClickAction(onClick, 10));
        } else {
            row.setBackground(null);
        }

        // Checked before the row is added, so the first row in an emptied container never gets a
        // leading divider.
        if (parent.getChildCount() > 0) {
            View divider = new View(this);
            float density = getResources().getDisplayMetrics().density;
            // The divider height is round(density) pixels but at least 1: density 0.75 gives 1 px,
            // and 2.625 gives 3 px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.max(1, Math.round(density)));
            // The start inset is 64 dp converted to pixels, for example 192 px at density 3, so
            // the divider starts after the icon column.
            lp.setMarginStart(Math.round(64 * density));
            divider.setLayoutParams(lp);
            divider.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.profile_divider));
            parent.addView(divider);
        }

        parent.addView(row);
    }

    /**
     * Fills the header from the seller field and must only run with seller non-null;
     * bindStatsAndTrust calls it after its own null check.
     */
    public final void bindSellerInfo() {
        String person = NameFormatter.format(seller.getName());
        String shop = seller.getShopName() != null ? seller.getShopName().trim() : "";
        boolean hasShop = !shop.isEmpty();

        // A non-blank shop name takes the title slot and the person's name moves below it. The
        // second line appears only when the name is non-empty and differs ignoring case, so shop
        // "Green Mart" with name "green mart" shows a single line.
        tvSellerName.setText(hasShop ? shop : person);
        tvSellerShopName.setText(person);
        tvSellerShopName.setVisibility(hasShop && !TextUtils.isEmpty(person) && !shop.equalsIgnoreCase(person)
                ? View.VISIBLE : View.GONE);

        // A null or empty address is replaced by the hidden-address text rather than leaving the
        // field blank.
        String addr = seller.getAddress();
        tvSellerAddress.setText(TextUtils.isEmpty(addr)
                ? getString(R.string.seller_profile_address_hidden) : addr);

        ImageLoader.load(this, seller.getProfileImageUrl(), ivSellerImage, 200, null);

        llVerifiedBadge.setVisibility(DataManager.getInstance().isProfileComplete(seller)
                ? View.VISIBLE : View.GONE);

        // Follower and following counts come from the cached user for sellerId, not from the
        // seller field, and fall back to 0 when the cache has no entry.
        User fc = DataManager.getInstance().getUserById(sellerId);
        int followers = fc != null ? fc.getFollowersCount() : 0;
        User fi = DataManager.getInstance().getUserById(sellerId);
        int following = fi != null ? fi.getFollowingCount() : 0;
        tvSellerFollowers.setText(getResources()
                .getQuantityString(R.plurals.dash_followers, followers, followers));
        tvSellerFollowing.setText(getString(R.string.sp_following, following));

        boolean hasPhone = !TextUtils.isEmpty(seller.getMobile());
        // Own-profile mode swaps the contact actions and review button for the own-profile card.
        layoutSellerActions.setVisibility(isOwnProfile ? View.GONE : View.VISIBLE);
        cardOwnProfile.setVisibility(isOwnProfile ? View.VISIBLE : View.GONE);
        fabWriteSellerReview.setVisibility(isOwnProfile ? View.GONE : View.VISIBLE);
        // Both phone-based buttons need a non-empty mobile number and are hidden together
        // otherwise.
        btnCallSeller.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
        btnWhatsAppSeller.setVisibility(hasPhone ? View.VISIBLE : View.GONE);

        // The follow label reflects DataManager's current follow state, so each redraw picks up a
        // change made elsewhere.
        boolean following2 = DataManager.getInstance().isFollowingSeller(sellerId);
        btnFollowSeller.setText(following2 ? R.string.sp_following_button : R.string.sp_follow);
    }

    /**
     * Filters and sorts a copy of the merged active products for the strip; allActive itself is
     * never reordered or modified.
     */
    public final void bindProducts(ArrayList<Product> allActive) {
        // The header count follows the same knownProductCount rule as the listings stat, and it
        // always counts all products, not just the filtered ones.
        tvSellerProductsHeader.setText(getString(R.string.sp_products_header,
                knownProductCount >= 0 ? (int) Math.max(knownProductCount, allActive.size())
                        : allActive.size()));

        ArrayList<Product> filtered = new ArrayList<>();
        // The branch is chosen by Enums.ordinal(productFilter). Case 1 keeps products with at
        // least one sale, case 2 keeps in-stock products on offer, and any other value keeps
        // everything; each branch applies its own SortComparator.
        switch (Enums.ordinal(productFilter)) {
            case 1:
                for (Product p : allActive) {
                    if (p.getSoldCount() > 0) {
                        filtered.add(p);
                    }
                }
                filtered.sort(new SortComparator(3));
                break;
            case 2:
                for (Product p : allActive) {
                    if (p.isOnOffer() && !p.isOutOfStock()) {
                        filtered.add(p);
                    }
                }
                filtered.sort(new SortComparator(4));
                break;
            default:
                filtered.addAll(allActive);
                filtered.sort(new SortComparator(5));
                break;
        }

        // Two empty texts are possible: if the seller has no products at all, the no-products text
        // is shown; if products exist but none pass the filter, the filter-empty text is shown.
        // For example, 4 products with none on offer under case 2 gives the filter-empty text.
        boolean empty = filtered.isEmpty();
        tvSellerNoProducts.setVisibility(empty ? View.VISIBLE : View.GONE);
        tvSellerNoProducts.setText(allActive.isEmpty()
                ? R.string.sp_no_products : R.string.dash_products_filter_empty);
        recyclerSellerProducts.setVisibility(empty ? View.GONE : View.VISIBLE);
        // See-all stays visible whenever the seller has any product, even if the current filter
        // leaves nothing in the strip.
        tvSellerSeeAllProducts.setVisibility(allActive.isEmpty() ? View.GONE : View.VISIBLE);

        // The adapter is created on the first bind only; later redraws swap its items so the
        // RecyclerView keeps the same adapter instance.
        if (productAdapter == null) {
            productAdapter = new ProductCardAdapter(filtered, new ProductItemListener(this), 1);
            recyclerSellerProducts.setAdapter(productAdapter);
        } else {
            productAdapter.setItems(filtered);
        }
    }

    /**
     * Prefers the trimmed shop name, then the raw name, and returns an empty string when the
     * seller is unknown or both are null.
     */
    public final String getSellerDisplayName() {
        if (seller == null) {
            return "";
        }
        if (!TextUtils.isEmpty(seller.getShopName())) {
            return seller.getShopName().trim();
        }
        return seller.getName() != null ? seller.getName() : "";
    }

    public final String formatPrice(double amount) {
        return "₹" + priceFormat.format(Math.round(amount));
    }

    /**
     * Dedupes by product id in a LinkedHashMap, cached products first and extras second. Products
     * that are null or have no id are dropped. When an id appears in both, the extra object
     * replaces the cached one but keeps the cached entry's position, because put on an existing
     * key does not move it.
     */
    public final ArrayList<Product> mergeProducts() {
        java.util.LinkedHashMap<String, Product> byId = new java.util.LinkedHashMap<>();
        for (Product p : (List<Product>) DataManager.getInstance().getProductsForSeller(sellerId)) {
            if (p != null && p.getId() != null) {
                byId.put(p.getId(), p);
            }
        }
        for (Product p : extraProducts) {
            if (p != null && p.getId() != null) {
                byId.put(p.getId(), p);
            }
        }
        return new ArrayList<>(byId.values());
    }

    /** The seller was fetched again. */
    public final void bindSeller() {
        bindStatsAndTrust();
    }

    /** A review of this seller was added, edited or deleted. */
    public final void onReviewChanged() {
        bindStatsAndTrust();
    }

    /**
     * The count is passed both as the plural selector and as the format argument, so a "%d" in the
     * plural resource prints the same number that picked the form.
     */
    public final String getPluralText(int res, int count) {
        return getResources().getQuantityString(res, count, count);
    }

    /**
     * Rebuilds the whole screen from cached data in a fixed order. It aggregates product and
     * review statistics in single passes and collects the viewer's order history. It then binds
     * the header, stats, trust rows, history, products and reviews. Safe to call repeatedly
     * because every container it fills is cleared first.
     */
    public final void bindStatsAndTrust() {
        // Retries the cache lookup so a seller that arrived after onCreate is picked up on the
        // next redraw.
        if (seller == null) {
            seller = DataManager.getInstance().getUserById(sellerId);
        }
        // With no seller known, nothing is drawn and the views keep their layout defaults.
        if (seller == null) {
            return;
        }

        DataManager dm = DataManager.getInstance();
        ArrayList<Product> products = mergeProducts();
        ArrayList<Review> reviews = dm.getSellerReviews(sellerId);
        User viewer = dm.getLoggedInUser();
        String viewerId = viewer != null ? viewer.getUserId() : null;
        List<Order> allOrders = dm.loadOrders();

        // One pass over the merged products gathers counts, price bounds, listing dates and
        // category frequencies.
        int listings = 0, inStock = 0, unitsSold = 0, onSale = 0;
        double minPrice = 0, maxPrice = 0;
        boolean anyPrice = false;
        Map<String, Integer> byCategory = new HashMap<>();
        long newestCreated = 0;
        long oldestCreated = 0;
        for (Product p : products) {
            listings++;
            if (!p.isOutOfStock()) {
                inStock++;
            }
            // Negative sold counts are clamped to 0 so they cannot reduce the total.
            unitsSold += Math.max(0, p.getSoldCount());
            if (p.isOnOffer() && !p.isOutOfStock()) {
                onSale++;
            }
            // Only positive prices count. The anyPrice flag lets the first priced product seed
            // both bounds, so prices 250, 0 and 99 give a minimum of 99 and a maximum of 250.
            if (p.getPrice() > 0) {
                if (!anyPrice || p.getPrice() < minPrice) {
                    minPrice = p.getPrice();
                }
                if (!anyPrice || p.getPrice() > maxPrice) {
                    maxPrice = p.getPrice();
                }
                anyPrice = true;
            }
            // Non-positive dates are ignored; oldestCreated uses 0 as "not yet set", so the first
            // valid date always becomes the oldest.
            long created = p.getCreatedDate();
            if (created > 0) {
                if (oldestCreated == 0 || created < oldestCreated) {
                    oldestCreated = created;
                }
                if (created > newestCreated) {
                    newestCreated = created;
                }
            }
            String category = p.getCategory();
            // Blank categories and the "All" label are excluded from the counts, so they never
            // appear among the top categories.
            if (category != null && !category.trim().isEmpty() && !"All".equalsIgnoreCase(category)) {
                byCategory.merge(category, 1, new CountMerger(0));
            }
        }
        // At most the first three category keys after this sort are used for the "sells" row.
        ArrayList<Map.Entry<String, Integer>> topList = new ArrayList<>(byCategory.entrySet());
        topList.sort(new SortComparator(2));
        List<String> topKeys = new ArrayList<>();
        for (int i = 0; i < Math.min(3, topList.size()); i++) {
            topKeys.add(topList.get(i).getKey());
        }

        int rated = 0, fiveStar = 0;
        float ratingSum = 0;
        int[] stars = new int[6];
        Review bestQuote = null;
        // Reviews with a rating of 0 or less are skipped entirely, so they do not count toward the
        // average, the star bars or the quote, but they are still included in reviews.size() for
        // the header and the list.
        for (Review r : reviews) {
            float rating = r.getRating();
            if (rating <= 0) {
                continue;
            }
            rated++;
            ratingSum += rating;
            // The rating is rounded and clamped into buckets 1 to 5 of a six-slot array whose
            // index 0 is unused: 4.5 goes to bucket 5, and 0.6 goes to bucket 1.
            stars[Math.max(1, Math.min(5, Math.round(rating)))]++;
            if (rating >= 4) {
                fiveStar++;
            }
            // The quote is the most recent rated review with a non-blank comment, compared by
            // timestamp.
            if (r.getComment() != null && !r.getComment().trim().isEmpty()
                    && (bestQuote == null || r.getTimestamp() > bestQuote.getTimestamp())) {
                bestQuote = r;
            }
        }
        float avg = 0;
        int positivePercent = 0;
        // Example: ratings 5, 4 and 2 give an average of 3.67, and two of three are 4 or more, so
        // the positive percent is round(66.67) = 67.
        if (rated > 0) {
            avg = ratingSum / rated;
            positivePercent = Math.round(fiveStar * 100f / rated);
        }

        int myOrderCount = 0;
        double myOrderTotal = 0;
        int myOrderDelivered = 0;
        long myOrderLastTs = 0;
        // History applies only to a logged-in viewer who is not the seller. It counts
        // non-cancelled orders for this seller placed by the viewer, sums their totals, counts
        // "COMPLETED" ones and keeps the latest timestamp.
        boolean showMyHistory = viewerId != null && !viewerId.equals(sellerId);
        if (showMyHistory) {
            for (Order o : allOrders) {
                if (!sellerId.equals(o.getOwnerId()) || !viewerId.equals(o.getBuyerUserId())
                        || o.isCancelled()) {
                    continue;
                }
                myOrderCount++;
                myOrderTotal += o.getTotalAmount();
                if ("COMPLETED".equals(o.getStatus())) {
                    myOrderDelivered++;
                }
                if (o.getTimestamp() > myOrderLastTs) {
                    myOrderLastTs = o.getTimestamp();
                }
            }
        }

        // The header is bound only here, after the seller is known to be non-null.
        bindSellerInfo();

        // "–" stands in for the rating when there are no rated reviews, which avoids showing 0.0.
        tvStatRating.setText(rated > 0
                ? String.format(Locale.getDefault(), "%.1f★", avg) : "–");
        tvStatRatingLabel.setText(rated > 0
                ? getPluralText(R.plurals.dash_reviews_short, rated)
                : getString(R.string.sp_no_reviews_short));
        tvStatSold.setText(String.valueOf(unitsSold));
        tvStatListings.setText(String.valueOf(knownProductCount >= 0
                ? (int) Math.max(knownProductCount, listings) : listings));
        tvStatInStock.setText(String.valueOf(inStock));

        // Trust rows are rebuilt from scratch in a fixed order: verified, units sold, positive
        // percent, quote, top categories, price, listing dates. A fallback "new seller" row is
        // added only if none of these apply.
        layoutTrust.removeAllViews();
        int ok = androidx.core.content.ContextCompat.getColor(this, R.color.color_success);
        int star = androidx.core.content.ContextCompat.getColor(this, R.color.color_rating);
        int pri = androidx.core.content.ContextCompat.getColor(this, R.color.profile_primary);
        long now = System.currentTimeMillis();

        if (DataManager.getInstance().isProfileComplete(seller)) {
            addDashboardRow(layoutTrust, R.drawable.ic_verified, ok,
                    getString(R.string.sp_verified), getString(R.string.sp_trust_verified_detail), null);
        }
        if (unitsSold > 0) {
            addDashboardRow(layoutTrust, R.drawable.ic_orders, pri,
                    getPluralText(R.plurals.sp_trust_sold, unitsSold),
                    getString(R.string.sp_trust_sold_detail), null);
        }
        if (rated > 0) {
            addDashboardRow(layoutTrust, R.drawable.ic_star_filled, star,
                    getString(R.string.sp_trust_positive, positivePercent),
                    getPluralText(R.plurals.sp_from_reviews, rated), null);
        }
        if (bestQuote != null) {
            String who = !TextUtils.isEmpty(bestQuote.getReviewerName())
                    ? bestQuote.getReviewerName() : getString(R.string.sp_a_buyer);
            // Relative time is given at day resolution; a missing timestamp leaves the "when"
            // argument empty.
            CharSequence when = bestQuote.getTimestamp() > 0
                    ? DateUtils.getRelativeTimeSpanString(bestQuote.getTimestamp(), now,
                    DateUtils.DAY_IN_MILLIS)
                    : "";
            addDashboardRow(layoutTrust, R.drawable.ic_chat, pri,
                    getString(R.string.sp_trust_quote, bestQuote.getComment().trim()),
                    getString(R.string.sp_trust_quote_by, who,
                            Math.round(bestQuote.getRating()), when), null);
        }
        if (!topKeys.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (String c : topKeys) {
                names.add(CategoryLabels.displayName(this, c));
            }
            addDashboardRow(layoutTrust, R.drawable.ic_view_grid, pri,
                    getString(R.string.sp_trust_sells, TextUtils.join(", ", names)),
                    getPluralText(R.plurals.dash_listings_count,
                            knownProductCount >= 0 ? (int) Math.max(knownProductCount, listings) : listings),
                    null);
        }
        if (anyPrice) {
            // Equal bounds show a single price. When some in-stock products are on offer, the row
            // gains a detail line and a SellerRowAction click handler; otherwise it is plain.
            String range = minPrice == maxPrice
                    ? getString(R.string.sp_trust_price_single, formatPrice(minPrice))
                    : getString(R.string.sp_trust_price_range, formatPrice(minPrice), formatPrice(maxPrice));
            if (onSale > 0) {
                addDashboardRow(layoutTrust, R.drawable.ic_badge_percent, ok, range,
                        getPluralText(R.plurals.sp_trust_offers, onSale),
                        new SellerRowAction(this, 0));
            } else {
                addDashboardRow(layoutTrust, R.drawable.ic_payment_card, pri, range, null, null);
            }
        }
        // Checking newestCreated is enough, because any positive date also sets oldestCreated; the
        // row shows how recent the last listing is and the month and year of the first.
        if (newestCreated > 0) {
            String since = new SimpleDateFormat("MMM yyyy", Locale.getDefault())
                    .format(new Date(oldestCreated));
            addDashboardRow(layoutTrust, R.drawable.ic_history, pri,
                    getString(R.string.sp_trust_last_listed,
                            DateUtils.getRelativeTimeSpanString(newestCreated, now, DateUtils.DAY_IN_MILLIS)),
                    getString(R.string.sp_trust_since, since), null);
        }
        // Reached when the seller has no verification, sales, ratings, categories, prices or
        // dates.
        if (layoutTrust.getChildCount() == 0) {
            addDashboardRow(layoutTrust, R.drawable.ic_profile, pri,
                    getString(R.string.sp_trust_new), getString(R.string.sp_trust_new_detail), null);
        }

        layoutMyHistory.removeAllViews();
        // The history section hides on the seller's own profile and when the viewer has no
        // qualifying orders.
        boolean showHistory = !isOwnProfile && myOrderCount > 0;
        sectionMyHistory.setVisibility(showHistory ? View.VISIBLE : View.GONE);
        if (showHistory) {
            int historyColor = androidx.core.content.ContextCompat.getColor(this, R.color.profile_primary);
            CharSequence lastDate = DateUtils.getRelativeTimeSpanString(
                    myOrderLastTs, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS);
            addDashboardRow(layoutMyHistory, R.drawable.ic_orders, historyColor,
                    getPluralText(R.plurals.sp_history_orders, myOrderCount),
                    getString(R.string.sp_history_detail,
                            formatPrice(myOrderTotal), lastDate, myOrderDelivered),
                    new SellerRowAction(this, 2));
        }

        // Products are bound after the trust rows, using the same merged list that produced the
        // stats.
        bindProducts(products);

        // The header counts all reviews, while the summary card needs rated ones, so the list can
        // show with the card hidden when every review is unrated.
        tvSellerReviewsHeader.setText(getString(
                R.string.seller_profile_reviews_header, reviews.size()));
        cardRatingSummary.setVisibility(rated > 0 ? View.VISIBLE : View.GONE);
        tvSellerNoReviews.setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerSellerReviews.setVisibility(reviews.isEmpty() ? View.GONE : View.VISIBLE);

        if (rated > 0) {
            tvSellerRatingValue.setText(
                    String.format(Locale.getDefault(), "%.1f", avg));
            ratingBarSeller.setRating(avg);
            tvRatingPositive.setText(getString(R.string.sp_positive_short, positivePercent));

            layoutStarBreakdown.removeAllViews();
            LayoutInflater li = LayoutInflater.from(this);
            // Bars go from 5 down to 1 as shares of rated reviews: 3 of 4 in bucket 5 gives 75.
            for (int s = 5; s >= 1; s--) {
                View row = li.inflate(R.layout.item_star_breakdown_row, layoutStarBreakdown, false);
                ((TextView) row.findViewById(R.id.tvStarLabel)).setText(s + " ★");
                ((com.google.android.material.progressindicator.LinearProgressIndicator)
                        row.findViewById(R.id.progressStar))
                        .setProgress(Math.round(stars[s] * 100f / rated));
                ((TextView) row.findViewById(R.id.tvStarCount)).setText(String.valueOf(stars[s]));
                layoutStarBreakdown.addView(row);
            }
        }

        // With no reviews the adapter is left untouched, and the list is already hidden above.
        if (!reviews.isEmpty()) {
            String cur = DataManager.getInstance().getLoggedInUser() != null
                    ? DataManager.getInstance().getLoggedInUser().getUserId() : null;
            if (reviewAdapter == null) {
                reviewAdapter = new ReviewListAdapter(reviews, cur,
                        new ReviewItemListener(this));
                recyclerSellerReviews.setAdapter(reviewAdapter);
            } else {
                reviewAdapter.setItems(reviews);
            }
        }
    }

    /**
     * Scans all cached products for the first one owned by sellerId and builds a user carrying
     * only the id and owner name. Returns null when the seller owns nothing in the cache.
     */
    public final User buildSellerFromProducts() {
        for (Product p : (List<Product>) DataManager.getInstance().getProducts()) {
            if (sellerId.equals(p.getOwnerId())) {
                User u = new User();
                u.setUserId(sellerId);
                u.setName(p.getOwnerName());
                return u;
            }
        }
        return null;
    }

    /**
     * Passing an existing review pre-fills its rating and comment for editing. Saving is handled
     * by ActionClickListener, which receives the rating bar, text field, existing review and
     * dialog.
     */
    public final void showReviewDialog(Review existing) {
        View dv = getLayoutInflater().inflate(R.layout.dialog_review, null);
        RatingBar rb = dv.findViewById(R.id.dialogRatingBar);
        EditText et = dv.findViewById(R.id.dialogEtComment);
        Button btnSave = dv.findViewById(R.id.btnSaveReview);
        Button btnCancel = dv.findViewById(R.id.btnCancelReview);
        if (existing != null) {
            rb.setRating(existing.getRating());
            et.setText(existing.getComment());
        }
        AppDialog dialog = new DialogBuilder(this)
                .setView(dv).create();
        btnSave.setOnClickListener(new ActionClickListener(this, rb, et, existing, dialog, 3));
        btnCancel.setOnClickListener(new DialogDismissListener(dialog, 14));

        DialogHelper.applyStyle(dialog);
    dialog.show();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped through DialogHelper before the activity uses it.
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the id the activity shows a toast and finishes before setContentView, so none of
        // the view fields are ever bound.
        sellerId = getIntent().getStringExtra("seller_id");
        if (sellerId == null) {
            Toast.makeText(this, R.string.msg_seller_mobile_unavailable, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.activity_seller_profile);
        ScreenSetup.apply(this);

        findViewById(R.id.btnSellerProfileBack).setOnClickListener(new ProfileClickListener(this, 3));

        ivSellerImage = findViewById(R.id.ivSellerImage);
        tvSellerName = findViewById(R.id.tvSellerName);
        tvSellerShopName = findViewById(R.id.tvSellerShopName);
        llVerifiedBadge = findViewById(R.id.llVerifiedBadge);
        tvSellerAddress = findViewById(R.id.tvSellerAddress);
        tvSellerFollowers = findViewById(R.id.tvSellerFollowersCount);
        tvSellerFollowing = findViewById(R.id.tvSellerFollowingCount);

        layoutSellerActions = findViewById(R.id.layoutSellerActions);
        btnFollowSeller = findViewById(R.id.btnFollowSeller);
        btnCallSeller = findViewById(R.id.btnCallSeller);
        btnWhatsAppSeller = findViewById(R.id.btnWhatsAppSeller);
        cardOwnProfile = findViewById(R.id.cardOwnProfile);

        tvStatRating = findViewById(R.id.tvStatRating);
        tvStatRatingLabel = findViewById(R.id.tvStatRatingLabel);
        tvStatSold = findViewById(R.id.tvStatSold);
        tvStatListings = findViewById(R.id.tvStatListings);
        tvStatInStock = findViewById(R.id.tvStatInStock);

        layoutTrust = findViewById(R.id.layoutTrust);
        sectionMyHistory = findViewById(R.id.sectionMyHistory);
        layoutMyHistory = findViewById(R.id.layoutMyHistory);

        tvSellerProductsHeader = findViewById(R.id.tvSellerProductsHeader);
        tvSellerSeeAllProducts = findViewById(R.id.tvSellerSeeAllProducts);
        chipGroupSellerProducts = findViewById(R.id.chipGroupSellerProducts);
        tvSellerNoProducts = findViewById(R.id.tvSellerNoProducts);
        recyclerSellerProducts = findViewById(R.id.recyclerSellerProducts);

        tvSellerReviewsHeader = findViewById(R.id.tvSellerReviewsHeader);
        cardRatingSummary = findViewById(R.id.cardRatingSummary);
        tvSellerRatingValue = findViewById(R.id.tvSellerRatingValue);
        ratingBarSeller = findViewById(R.id.ratingBarSeller);
        tvRatingPositive = findViewById(R.id.tvRatingPositive);
        layoutStarBreakdown = findViewById(R.id.layoutStarBreakdown);
        tvSellerNoReviews = findViewById(R.id.tvSellerNoReviews);
        recyclerSellerReviews = findViewById(R.id.recyclerSellerReviews);
        fabWriteSellerReview = findViewById(R.id.fabWriteSellerReview);

        // Both lists scroll horizontally.
        recyclerSellerProducts.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerSellerReviews.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        tvSellerFollowers.setOnClickListener(new ProfileClickListener(this, 5));
        tvSellerFollowing.setOnClickListener(new ProfileClickListener(this, 6));
        btnFollowSeller.setOnClickListener(new ProfileClickListener(this, 7));
        findViewById(R.id.btnChatSeller).setOnClickListener(new ProfileClickListener(this, 8));
        btnCallSeller.setOnClickListener(new ProfileClickListener(this, 9));
        btnWhatsAppSeller.setOnClickListener(new ProfileClickListener(this, 0));
        findViewById(R.id.btnOpenDashboard).setOnClickListener(new ProfileClickListener(this, 1));
        tvSellerSeeAllProducts.setOnClickListener(new ProfileClickListener(this, 2));
        chipGroupSellerProducts.setOnCheckedStateChangeListener(new ProductItemListener(this));
        fabWriteSellerReview.setOnClickListener(new ProfileClickListener(this, 4));

        User currentUser = DataManager.getInstance().getLoggedInUser();
        // Computed before the first bind because bindSellerInfo and the history section both read
        // it.
        isOwnProfile = currentUser != null
                && sellerId.equals(currentUser.getUserId());

        seller = DataManager.getInstance().getUserById(sellerId);
        // The product-based fallback is tried only once DataManager reports that it is
        // initialized.
        if (seller == null && DataManager.getInstance().initialized) {
            seller = buildSellerFromProducts();
        }

        // The first draw uses cached data only, before either network request below is sent.
        bindStatsAndTrust();

        EltatroRepository repository = EltatroRepository.getInstance();
        ReviewItemListener callback = new ReviewItemListener(this);
        // Requests the first page of up to 100 of this seller's products; the result is passed to
        // the ReviewItemListener callback.
        ApiCall<ApiDtos.PageResponse<ApiDtos.ProductDto>> call = repository.api.listBySeller(sellerId, 0, 100);
        ApiErrorHandler errorHandler = new ApiErrorHandler(6, repository);
        call.enqueue(new ApiResultCallback(repository, callback, errorHandler, true));
        // Refreshes the seller record, with this activity wrapped in a TaggedWrapper as the
        // callback.
        DataManager.getInstance().fetchUser(sellerId, new TaggedWrapper(20, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws on every resume once a seller is known, including the first resume right after
        // onCreate.
        if (seller != null) {
            bindStatsAndTrust();
        }
    }
}
