/*
 * Shows the user's saved products. refreshWishlist loads saved ids from DataManager, resolves them
 * to products, records a first-saved price for each, builds a WishlistSummary and fills the
 * summary strip, category chips and one tip card. applyFilterAndSort then filters summary.products
 * by the selected category and the search text, sorts them and hands them to a WishlistAdapter, or
 * shows an empty state. Category, query and sort mode are fields shared by the chips, search box
 * and sort menu, and each of these reruns applyFilterAndSort. The fragment listens to DataManager
 * from onViewCreated until onDestroy, and it refreshes on data changes, on resume and when
 * unhidden.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.eltatro.R;
import com.eltatro.activities.MainActivity;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class WishlistFragment extends BaseFragment implements ChangeListener {

    public RecyclerView recycler;
    public View emptyLayout;
    public View coordinator;
    public ProgressBar progressBar;

    public TextView emptyTitle;
    public TextView emptyBody;
    public MaterialButton emptyActionButton;
    public TextView countText;           // total saved items (listed + unlisted)
    public TextView valueText;           // total value; a lakh and above shown as "₹2.1L"
    public TextView availableText;       // available count
    public TextView dropsText;           // price-drop count
    public TextView subtitleText;
    public TextView noteText;            // saving note, or the alerts note when there is no saving
    public View tipCard;                 // contextual tip — hidden when there's nothing to act on
    public TextView tipText;
    public MaterialButton tipButton;
    public ChipGroup filterChipGroup;
    public TextView resultCountText;
    public MaterialButton sortButton;

    public EditText searchInput;

    public WishlistSummary summary;
    public java.util.HashMap<String, Double> priceHistory = new java.util.HashMap<>();
    public double[] userLocation;
    /**
     * Starts at 1 and doubles as the id of the matching sort-menu item; it is passed through
     * StringUtils.ordinal to choose both the label and the comparator.
     */
    public int sortMode = 1;
    public String selectedCategory;                 // null = "All"
    public String searchQuery = "";
    public WishlistAdapter adapter;
    /**
     * Set when the missing-product fetch is requested and never cleared here, so that fetch is
     * requested at most once per fragment instance.
     */
    public boolean fetchPending;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        coordinator = view.findViewById(R.id.coordinatorFavorites);
        // refreshWishlist also treats a null recycler as meaning the view is not ready yet.
        FieldValidator.checkNotNull(recycler = view.findViewById(R.id.recyclerFavorites));
        emptyTitle = view.findViewById(R.id.tvEmptyFavorites);
        emptyBody = view.findViewById(R.id.tvWlEmptyBody);
        emptyActionButton = view.findViewById(R.id.btnWlEmptyAction);
        emptyLayout = view.findViewById(R.id.layoutWlEmpty);
        countText = view.findViewById(R.id.tvFavoriteCountSummary);
        valueText = view.findViewById(R.id.tvTotalValueSummary);
        availableText = view.findViewById(R.id.tvWlAvailable);
        dropsText = view.findViewById(R.id.tvWlDrops);
        subtitleText = view.findViewById(R.id.tvWlSubtitle);
        noteText = view.findViewById(R.id.tvWlNote);
        tipCard = view.findViewById(R.id.cardWlTip);
        tipText = view.findViewById(R.id.tvWlTip);
        tipButton = view.findViewById(R.id.btnWlTip);
        filterChipGroup = view.findViewById(R.id.chipGroupWlFilter);
        resultCountText = view.findViewById(R.id.tvWlResultCount);
        sortButton = view.findViewById(R.id.btnWlSort);
        searchInput = view.findViewById(R.id.etSearchWishlist);
        progressBar = view.findViewById(R.id.progressBarFavorites);

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.ivFavoritesBack).setOnClickListener(v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());

        sortButton.setOnClickListener(v -> showSortMenu());
        if (sortButton != null) sortButton.setText(sortLabelRes(sortMode));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is treated as an empty query, which matchesSearch is then asked
                // about.
                searchQuery = s == null ? "" : s.toString();
                applyFilterAndSort();
            }
        });

        // This listener is removed in onDestroy, and onDataChanged skips refreshes while there is
        // no view.
        DataManager.getInstance().addListener(this);
        refreshWishlist();
    }

    // Re-read the saved list and rebuild the summary strip, the filter chips, the tip and the list.
    public final void refreshWishlist() {
        // Returns early if a call arrives before onViewCreated has set the recycler or after the
        // fragment lost its context.
        if (recycler == null || getContext() == null) return;
        DataManager manager = DataManager.getInstance();
        // Work on a copy of the saved ids.
        ArrayList<String> savedIds = new ArrayList<>(manager.loadFavorites());
        HashMap<String, Product> productById = new HashMap<>();
        for (String id : savedIds) {
            Product p = manager.getProductById(id);
            if (p != null) productById.put(id, p);
        }
        // The map is smaller than the list when a saved id has no cached product, and also when
        // the same id is saved twice.
        if (productById.size() < savedIds.size() && !fetchPending) {
            // Some saved ids are not in the local product cache yet — request them once.
            fetchPending = true;
            // The callback re-enters refreshWishlist after the fetch, and fetchPending is already
            // true, so that pass does not request again.
            manager.fetchMissingProducts(savedIds, () -> refreshWishlist());
        }
        // Any saved product with a price and no recorded first-saved price gets its current price
        // stored as the baseline.
        Map<String, Double> storedPrices = manager.loadFavoritePrices();
        boolean snapshotChanged = false;
        for (Product p : productById.values()) {
            double price = p.getPrice();
            // Prices of 0 or less get no baseline, and an existing baseline is never overwritten,
            // so later price changes are measured against the first recorded price.
            if (price > 0 && !storedPrices.containsKey(p.getId())) {
                storedPrices.put(p.getId(), price);
                snapshotChanged = true;
            }
        }
        if (snapshotChanged) manager.saveFavoritePrices(storedPrices);

        // Reloaded after any save, and copied into a fresh map, which applyFilterAndSort and the
        // adapter then read.
        priceHistory = new java.util.HashMap<>(manager.loadFavoritePrices());
        summary = WishlistSummary.summarize(savedIds, productById, priceHistory);
        userLocation = LocationHelper.loadUserLocation(getContext());

        // Summary strip and the note above the list.
        int total = summary.products.size() + summary.unlisted.size();
        countText.setText(String.valueOf(total));
        availableText.setText(String.valueOf(summary.availableCount));
        dropsText.setText(String.valueOf(summary.priceDropCount));
        valueText.setText(compactValue(summary.totalValue));
        subtitleText.setText(total == 0
                ? getString(R.string.favorites_subtitle)
                : getResources().getQuantityString(R.plurals.wl_subtitle, total, total, summary.availableCount));
        noteText.setText(summary.totalSaving > 0
                ? getString(R.string.wl_note_saving, PriceFormatter.format(summary.totalSaving))
                : getString(R.string.wl_note_alerts));

        rebuildFilterChips();

        // One contextual tip — drops beat going-fast beat sold-out beat unlisted.
        int tipKind = summary.priceDropCount > 0 ? 2 : summary.goingFastCount > 0 ? 3 : summary.soldOutCount > 0 ? 4 : !summary.unlisted.isEmpty() ? 5 : 1;
        // E.g. 0 price drops, 2 going fast and 1 sold out selects kind 3, so the going-fast
        // message shows with a count of 2.
        int tipCount = 0;
        switch (StringUtils.ordinal(tipKind)) {
            case 1: tipCount = summary.priceDropCount; break;
            case 2: tipCount = summary.goingFastCount; break;
            case 3: tipCount = summary.soldOutCount; break;
            case 4: tipCount = summary.unlisted.size(); break;
        }
        // The button is hidden first and shown only by the tips that give it an action, so a
        // previous tip's button does not linger.
        tipButton.setVisibility(View.GONE);
        switch (StringUtils.ordinal(tipKind)) {
            case 1: // price drops
                tipText.setText(getResources().getQuantityString(R.plurals.wl_tip_cheaper, tipCount, tipCount, PriceFormatter.format(summary.totalSaving)));
                // The target row is looked up at click time, so it follows the list as it is
                // filtered and sorted at that moment.
                Runnable scrollDrops = () -> {
                    if (adapter != null) {
                        int pos = adapter.firstDropPosition();
                        if (pos >= 0) recycler.smoothScrollToPosition(pos);
                    }
                };
                tipButton.setText(R.string.mp_tip_show);
                tipButton.setOnClickListener(v -> scrollDrops.run());
                tipButton.setVisibility(View.VISIBLE);
                tipCard.setVisibility(View.VISIBLE);
                break;
            case 2: // going fast
                tipText.setText(getResources().getQuantityString(R.plurals.wl_tip_going_fast, tipCount, tipCount));
                tipCard.setVisibility(View.VISIBLE);
                break;
            case 3: // sold out
                tipText.setText(getResources().getQuantityString(R.plurals.wl_tip_sold_out, tipCount, tipCount));
                tipCard.setVisibility(View.VISIBLE);
                break;
            case 4: // unlisted
                tipText.setText(getResources().getQuantityString(R.plurals.wl_tip_unlisted, tipCount, tipCount));
                Runnable scrollUnlisted = () -> {
                    if (adapter == null) return;
                    int pos = adapter.firstUnavailablePosition();
                    if (pos >= 0) recycler.smoothScrollToPosition(pos);
                };
                tipButton.setText(R.string.wl_tip_clear);
                tipButton.setOnClickListener(v -> scrollUnlisted.run());
                tipButton.setVisibility(View.VISIBLE);
                tipCard.setVisibility(View.VISIBLE);
                break;
            default:
                tipCard.setVisibility(View.GONE);
        }
        // Runs after rebuildFilterChips, because rebuilding can reset selectedCategory to All.
        applyFilterAndSort();
        // The list or its empty state is in place by now, so the spinner can go.
        progressBar.setVisibility(View.GONE);
    }

    // Empty/state message — hides the list.
    public final void showEmptyState(String title, String body, String actionLabel, Runnable action) {
        emptyTitle.setText(title);
        emptyBody.setText(body);
        emptyActionButton.setText(actionLabel);
        // The action is run on every click, so it must be safe to repeat.
        emptyActionButton.setOnClickListener(v -> action.run());
        emptyLayout.setVisibility(View.VISIBLE);
        recycler.setVisibility(View.GONE);
    }

    // ----- filter / sort: category chips + search + sort -----

    public final void rebuildFilterChips() {
        filterChipGroup.removeAllViews();

        ArrayList<CategoryCount> categories = OfferFilters.groupByCategory(summary.products);
        // A selected category that no longer appears among the products, compared
        // case-insensitively, is reset to All so the list is not filtered by a chip that is gone.
        boolean selectionAvailable = selectedCategory == null;
        for (CategoryCount cc : categories)
            if (selectedCategory != null && cc.name.equalsIgnoreCase(selectedCategory)) selectionAvailable = true;
        if (!selectionAvailable) selectedCategory = null;

        // The All chip is always added first, counting every product in summary.products.
        addFilterChip(getString(R.string.nearby_radius_chip, getString(R.string.mp_filter_all), summary.products.size()), null);
        // Category chips appear only for two or more categories; with a single category the All
        // chip already covers it.
        if (categories.size() > 1) {
            for (CategoryCount cc : categories) {
                String label;
                // A null or empty category name gets the generic other-category label instead of
                // an emoji and display name.
                if (cc.name == null || cc.name.isEmpty()) {
                    label = getString(R.string.mp_category_other);
                } else {
                    String emoji = CategoryLabels.emoji(cc.name);
                    String name = CategoryLabels.displayName(requireContext(), cc.name);
                    label = (emoji == null || emoji.isEmpty()) ? name : StringUtils.join(emoji, " ", name);
                }
                addFilterChip(getString(R.string.nearby_radius_chip, label, cc.count), cc.name);
            }
        }
    }

    public final void addFilterChip(String label, String category) {
        Chip chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.item_mp_filter_chip, filterChipGroup, false);
        chip.setId(View.generateViewId());
        chip.setText(label);
        // A null category is the All chip and is checked when nothing is selected; other chips
        // match the selection case-insensitively.
        chip.setChecked(category == null ? selectedCategory == null : category.equalsIgnoreCase(String.valueOf(selectedCategory)));
        chip.setOnClickListener(v -> {
            // All chips are rebuilt so the checked state moves to this chip, then the list is
            // filtered again.
            selectedCategory = category;
            rebuildFilterChips();
            applyFilterAndSort();
        });
        filterChipGroup.addView(chip);
    }

    private void showSortMenu() {
        androidx.appcompat.widget.PopupMenu menu = new androidx.appcompat.widget.PopupMenu(getContext(), sortButton);
        // Item ids are the sort modes; titles come from the same labels as the sort button.
        for (int mode = 1; mode <= 5; mode++) {
            // The menu order is mode minus 1, so modes 1 to 5 appear in that order.
            menu.getMenu().add(0, mode, mode - 1, sortLabelRes(mode));
        }
        menu.setOnMenuItemClickListener(item -> {
            sortMode = item.getItemId();
            sortButton.setText(sortLabelRes(sortMode));
            applyFilterAndSort();
            return true;
        });
        menu.show();
    }

    public static int sortLabelRes(int mode) {
        switch (StringUtils.ordinal(mode)) {
            case 1:  return R.string.wl_sort_drop;
            case 2:  return R.string.wl_sort_price_low;
            case 3:  return R.string.mp_sort_price;
            case 4:  return R.string.wl_sort_nearest;
            default: return R.string.wl_sort_recent;
        }
    }

    public final void applyFilterAndSort() {
        if (summary == null) return;
        ArrayList<Product> all = summary.products;
        final String category = selectedCategory;
        final String query = searchQuery;

        // Position in the saved list, used as the final tie-breaker in every sort mode.
        IdentityHashMap<Product, Integer> recentRank = new IdentityHashMap<>();
        // IdentityHashMap keys by object, so two equal Product instances still keep separate
        // ranks.
        for (int i = 0; i < all.size(); i++) recentRank.put(all.get(i), i);

        ArrayList<Product> filtered = new ArrayList<>();
        for (Product p : all) {
            // Category matching is case-insensitive; with no category selected, only the search
            // text filters.
            if (category != null && !OfferFilters.categoryOf(p).equalsIgnoreCase(category)) continue;
            if (!OfferFilters.matchesSearch(p, query)) continue;
            filtered.add(p);
        }

        Comparator<Product> sorter = Comparator.comparingInt((Product p) -> recentRank.getOrDefault(p, Integer.MAX_VALUE));
        switch (StringUtils.ordinal(sortMode)) {
            case 1: {
                final java.util.HashMap<String, Double> savedPrices = priceHistory;
                // Lowest change first, so the biggest drop leads; e.g. saved at 500 and now 420
                // gives -80, ahead of 300 now 290 at -10; a missing baseline counts as 0.
                sorter = Comparator.comparingDouble((Product p) -> {
                    Double saved = savedPrices.get(p.getId());
                    return saved == null ? 0d : p.getPrice() - saved;
                }).thenComparing(sorter);
                break;
            }
            case 2: sorter = Comparator.comparingDouble(WishlistFragment::currentPrice).thenComparing(sorter); break;
            // Negating the price puts the highest price first.
            case 3: sorter = Comparator.comparingDouble((Product p) -> -currentPrice(p)).thenComparing(sorter); break;
            case 4:
                // Without a stored user location no distance comparator is added, and the list
                // keeps saved order.
                if (userLocation != null) {
                    java.util.HashMap<Product, Double> nearestDistances = new java.util.HashMap<>();
                    for (Product p : filtered)
                        nearestDistances.put(p, ProductUtils.isValidCoordinate(p.getLatitude(), p.getLongitude())
                                ? ProductUtils.distanceKm(userLocation[0], userLocation[1], p.getLatitude(), p.getLongitude())
                                : Double.MAX_VALUE);
                    sorter = Comparator.comparingDouble((Product p) -> nearestDistances.getOrDefault(p, Double.MAX_VALUE)).thenComparing(sorter);
                }
                break;
            default:
                break;
        }
        // Listed products come before unlisted ones in every mode; the chosen sorter only orders
        // items within each group.
        filtered.sort(Comparator.comparingInt((Product p) -> p.isListed() ? 0 : 1).thenComparing(sorter));

        resultCountText.setText(getResources().getQuantityString(R.plurals.wl_result_count, filtered.size(), filtered.size()));

        if (adapter == null) {
            adapter = new WishlistAdapter(filtered, priceHistory, userLocation, productId -> {
                // Taps on items that are not in summary.unlisted do nothing in this callback.
                if (summary != null && summary.unlisted.contains(productId)) {
                    // An item that is no longer listed can only be removed from the saved list.
                    DataManager.getInstance().toggleFavorite(productId);
                }
            });
            recycler.setAdapter(adapter);
        } else {
            // The new price map and location are set before setItems, so rebound rows use the
            // current data.
            adapter.priceHistory = priceHistory;
            adapter.userLocation = userLocation;
            adapter.setItems(filtered);
            if (recycler.getAdapter() != adapter) recycler.setAdapter(adapter);
        }

        // With no saved products the browse prompt shows; when products exist but filters hide
        // them all, a reset prompt shows instead.
        if (summary.products.isEmpty()) {
            showEmptyState(getString(R.string.wl_empty_title), getString(R.string.wl_empty_body),
                    getString(R.string.wl_browse), this::browseProducts);
        } else if (filtered.isEmpty()) {
            showEmptyState(getString(R.string.wl_empty_filter_title),
                    searchQuery.trim().isEmpty()
                            ? getString(R.string.mp_empty_filter_body)
                            : getString(R.string.mp_empty_search_body, searchQuery.trim()),
                    getString(R.string.wl_show_all), () -> {
                        selectedCategory = null;
                        searchQuery = "";
                        // setText also fires afterTextChanged, which runs applyFilterAndSort once
                        // more with the cleared query.
                        searchInput.setText("");
                        rebuildFilterChips();
                        applyFilterAndSort();
                    });
        } else {
            emptyLayout.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
    }

    private static double currentPrice(Product p) {
        return p.getPrice();
    }

    // Below a lakh (100,000) the full price; from a lakh up, lakhs floored to one decimal, e.g. "₹2.1L".
    private static String compactValue(double value) {
        // Below a lakh the value is rounded to the nearest whole number before formatting.
        if (value < 100000.0) {
            return PriceFormatter.format(Math.round(value));
        }
        // Floors to one decimal of lakhs: 199,999 gives 19.9999, floored to 19, then 1.9, so
        // "₹1.9L"; 300,000 gives 3.0, printed without the decimal as "₹3L".
        double lakhs = Math.floor(value / 100000.0 * 10.0) / 10.0;
        return StringUtils.appendAndBuild(new StringBuilder("₹"),
                lakhs == Math.rint(lakhs) ? String.valueOf((long) lakhs) : String.valueOf(lakhs), "L");
    }

    @Override public final void onDestroy() {
        // Unregistering here balances the addListener in onViewCreated.
        DataManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Refresh whenever the page is shown again.
        if (!hidden) refreshWishlist();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resuming always refreshes, so changes made on other screens show up.
        refreshWishlist();
    }

    // Fires whenever the shared favorites/products change; refreshes only while the fragment is added and has a view.
    @Override public final void onDataChanged() { if (isAdded() && getView() != null) refreshWishlist(); }

    /** Leaves the saved list for the home screen's products. */
    public final void browseProducts() {
        Intent intent = new Intent(requireContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and removes the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // When hosted by another activity, that activity is finished so back does not return to
        // it.
        if (!(requireActivity() instanceof MainActivity)) requireActivity().finish();
    }
}
