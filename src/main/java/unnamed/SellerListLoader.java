/*
 * Builds the list of sellers shown in a RecyclerView. For each seller id it collects profile data,
 * in-stock listing counts, the rating, and the logged-in user's order count from DataManager, then
 * sorts the sellers. It then filters them by the current search text and switches the empty,
 * no-results and list views to match. The sellers list comes from the caller and is rebuilt on
 * every run. The query array is read only when run executes, so the text present at that moment
 * decides the filter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SellerListLoader implements Runnable {
    /**
     * Holds every built seller in sorted, unfiltered order and is later passed to the summary
     * binder.
     */
    public final List sellers;
    public final Context context;
    public final List sellerIds;
    /**
     * Only element 0 is read, as the search text.
     */
    public final String[] query;
    public final ListingsAdapter adapter;
    public final View emptyView;
    public final View contentView;
    public final RecyclerView recyclerView;
    public final View noResultsView;
    public final View listContainer;
    public final TextView summaryTitle;
    public final ImageView summaryIcon;
    public final TextView summarySubtitle;
    public final TextView summaryDetail;

    public SellerListLoader(ArrayList sellers, Context context, ArrayList sellerIds, String[] query, ListingsAdapter adapter, View emptyView, View contentView, RecyclerView recyclerView, View noResultsView, View listContainer, TextView summaryTitle, ImageView summaryIcon, TextView summarySubtitle, TextView summaryDetail) {
        this.sellers = sellers;
        this.sellerIds = sellerIds;
        this.context = context;
        this.query = query;
        this.adapter = adapter;
        this.emptyView = emptyView;
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.noResultsView = noResultsView;
        this.listContainer = listContainer;
        this.summaryTitle = summaryTitle;
        this.summaryIcon = summaryIcon;
        this.summarySubtitle = summarySubtitle;
        this.summaryDetail = summaryDetail;
    }

    @Override
    public final void run() {
        // Cleared first so that repeated runs do not append duplicates of earlier results.
        this.sellers.clear();
        DataManager instance = DataManager.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        // When this is null, no seller gets a distance.
        double[] currentLocation = AppUtils.getCurrentLocation(this.context);
        User loggedInUser = instance.getLoggedInUser();
        // With no logged-in user the order-count loop is skipped entirely.
        String userId = loggedInUser != null ? loggedInUser.getUserId() : null;
        List<Order> orders = instance.loadOrders();
        double[] defaultLocation = ProductUtils.defaultLocation;
        // A null order list is treated as empty, so the per-seller order loop needs no null check.
        if (orders == null) {
            orders = Collections.emptyList();
        }
        ArrayList sellerList = new ArrayList();
        for (String sellerId : (List<String>) this.sellerIds) {
            // Null ids are skipped, so the built list can be shorter than sellerIds.
            if (sellerId != null) {
                SellerInfo seller = new SellerInfo();
                seller.userId = sellerId;
                User userById = instance.getUserById(sellerId);
                List productsForSeller = instance.getProductsForSeller(sellerId);
                if (productsForSeller == null) {
                    productsForSeller = Collections.emptyList();
                }
                // The stored user supplies profile data first; otherwise the first product's owner
                // fields are used. A seller with neither is flagged unresolved but still added.
                if (userById != null) {
                    seller.name = NameFormatter.format(userById.getName());
                    seller.shopName = userById.getShopName();
                    seller.mobile = userById.getMobile();
                    seller.profileImageUrl = userById.getProfileImageUrl();
                    seller.address = userById.getAddress();
                    seller.profileComplete = instance.isProfileComplete(userById);
                    // A distance is computed only when the device location exists and the seller's
                    // coordinates pass validation.
                    if (currentLocation != null && ProductUtils.isValidCoordinate(userById.getLatitude(), userById.getLongitude())) {
                        seller.distanceKm = ProductUtils.distanceKm(currentLocation[0], currentLocation[1], userById.getLatitude(), userById.getLongitude());
                    }
                } else if (!productsForSeller.isEmpty()) {
                    Product product = (Product) productsForSeller.get(0);
                    seller.name = NameFormatter.format(product.getOwnerName());
                    seller.shopName = product.getShopName();
                    seller.mobile = product.getOwnerMobile();
                } else {
                    seller.unresolved = true;
                }
                Iterator productIterator = productsForSeller.iterator();
                while (productIterator.hasNext()) {
                    Product listedProduct = (Product) productIterator.next();
                    // Only products with stock count toward the listing totals and the latest
                    // date, so sold-out products are ignored.
                    if (listedProduct.getQuantity() > 0) {
                        seller.listingCount++;
                        // listed within the last 7 days
                        if (listedProduct.getCreatedDate() >= currentTimeMillis - 604800000L) {
                            // The window is 7 × 24 × 3600 × 1000 = 604800000 ms, and the bound is
                            // inclusive, so a product created exactly seven days ago still counts.
                            seller.recentListingCount++;
                        }
                        // A running maximum: in-stock products created at times 100 and 250 leave
                        // 250, unless the field already held a larger value.
                        seller.latestListingDate = Math.max(seller.latestListingDate, listedProduct.getCreatedDate());
                    }
                }
                RatingSummary sellerRating = instance.getSellerRating(sellerId);
                seller.rating = sellerRating.average;
                seller.reviewCount = sellerRating.count;
                if (userId != null) {
                    for (Order order : orders) {
                        // Counts the logged-in user's non-cancelled orders placed with this
                        // seller. Every order is checked for every seller, so the work grows with
                        // sellers × orders.
                        if (!order.isCancelled() && userId.equals(order.getBuyerUserId()) && sellerId.equals(order.getOwnerId())) {
                            seller.orderCount++;
                        }
                    }
                }
                sellerList.add(seller);
            }
        }
        ArrayList sortedSellers = new ArrayList(sellerList);
        // Sorting a copy with comparator mode 12 leaves sellerList in build order.
        Collections.sort(sortedSellers, new SortComparator(12));
        this.sellers.addAll(sortedSellers);
        String str = this.query[0];
        ArrayList matches = new ArrayList();
        Iterator sellerIterator = this.sellers.iterator();
        while (true) {
            if (!sellerIterator.hasNext()) {
                break;
            }
            SellerInfo seller = (SellerInfo) sellerIterator.next();
            // A null or blank query keeps every seller, so matches then equals sellers.
            if (str == null || str.trim().isEmpty()) {
                matches.add(seller);
            } else {
                // Match on shop name, then name, then the digits of the mobile number.
                String normalizedQuery = str.trim().toLowerCase(Locale.ROOT);
                // Both sides are lowercased with Locale.ROOT, so the match does not depend on the
                // device locale.
                if (seller.shopName != null && seller.shopName.toLowerCase(Locale.ROOT).contains(normalizedQuery)) {
                    matches.add(seller);
                } else if (seller.name != null && seller.name.toLowerCase(Locale.ROOT).contains(normalizedQuery)) {
                    matches.add(seller);
                } else {
                    // Non-digits are stripped from both sides, e.g. query "555-12" becomes "55512"
                    // and matches mobile "+1 (555) 123". A query with no digits skips this test.
                    String queryDigits = normalizedQuery.replaceAll("\\D", "");
                    if (!queryDigits.isEmpty() && seller.mobile != null && seller.mobile.replaceAll("\\D", "").contains(queryDigits)) {
                        matches.add(seller);
                    }
                }
            }
        }
        // The adapter's own list is refilled in place before the refresh, rather than being
        // swapped for a new list.
        ArrayList items = (ArrayList) this.adapter.items;
        items.clear();
        items.addAll(matches);
        this.adapter.notifyDataSetChanged();
        // 0 is View.VISIBLE and 8 is View.GONE. emptyView shows only when no ids were given, and
        // noResultsView only when ids exist but none match.
        this.emptyView.setVisibility(this.sellerIds.isEmpty() ? 0 : 8);
        this.contentView.setVisibility(this.sellerIds.isEmpty() ? 8 : 0);
        this.recyclerView.setVisibility(matches.isEmpty() ? 8 : 0);
        this.noResultsView.setVisibility((this.sellerIds.isEmpty() || !matches.isEmpty()) ? 8 : 0);
        ListHeightUpdater heightUpdater = new ListHeightUpdater(this.recyclerView, this.listContainer, this.context, matches.size());
        // An already laid-out container gets its height at once. The post also covers a container
        // that has not been measured yet.
        if (this.listContainer.getHeight() > 0) {
            heightUpdater.run();
        }
        this.listContainer.post(heightUpdater);
        // The summary uses the full sorted sellers list, not the filtered matches.
        FieldValidator.bindSellerSummary(this.context, (ArrayList) this.sellers, this.summaryTitle, this.contentView, this.summaryIcon, this.summarySubtitle, this.summaryDetail);
    }
}
