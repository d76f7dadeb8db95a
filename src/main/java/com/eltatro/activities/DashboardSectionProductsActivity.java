/*
 * Shows the logged-in seller's products, optionally limited to the ids passed in the intent, under
 * a header with totals, filter chips with per-filter counts, a search field and a sort button.
 * updateHeaderAndChips rebuilds the product list, the buyer counts, the header totals and the
 * chips from DataManager, then calls applyFilterAndSort. applyFilterAndSort narrows the list by
 * currentFilter and searchQuery, sorts it by sortMode and writes the result into the adapter with
 * ranged notifications. The fields currentFilter, sortMode and searchQuery keep the user's choices
 * between rebuilds. onCreate registers the DataManager listener and asks ProductCache for the
 * seller's products, and onDestroy removes the listener again.
 */
package com.eltatro.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.eltatro.R;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.ProductCache;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import unnamed.ActionClickListener;
import unnamed.BaseActivity;
import unnamed.BuyerSummary;
import unnamed.ChipCheckedListener;
import unnamed.ConversationAdapter;
import unnamed.DataStateListener;
import unnamed.DialogHelper;
import unnamed.MultiTextWatcher;
import unnamed.MultiTypeDelegate;
import unnamed.ProductFilter;
import unnamed.ProductFilterEngine;
import unnamed.ProductSortComparator;
import unnamed.ProductSorter;
import unnamed.ProductsLoadedCallback;
import unnamed.ScreenSetup;
import unnamed.TaskDispatcher;
import unnamed.UiUtils;

/**
 * Dashboard-style products view, scoped to one section.
 */
public class DashboardSectionProductsActivity extends BaseActivity {

    /**
     * The order here is the chip order. ALL is always shown. Any other filter gets a chip only
     * when it matches at least one product or is the current filter.
     */
    public static final ProductFilter[] FILTERS = {
            ProductFilter.ALL, ProductFilter.BEST_SELLING, ProductFilter.SLOW,
            ProductFilter.MOST_VIEWED, ProductFilter.NOT_SOLD, ProductFilter.LOW_STOCK};

    public ConversationAdapter adapter;
    public ArrayList<Product> products = new ArrayList<>();
    /**
     * Maps each product id to its number of distinct buyers from buildBuyerSummaries. It is
     * rebuilt on every updateHeaderAndChips and handed to the adapter as its data.
     */
    public HashMap<String, Integer> buyerCounts = new HashMap<>();
    public TextView resultCountView;
    public ChipGroup chipGroup;
    public TextView subtitleView;
    public MaterialButton sortButton;
    public ProductFilter currentFilter = ProductFilter.ALL;
    /**
     * The value 4 is what defaultSortFor gives for ALL, so the field agrees with the default
     * filter before onCreate overrides it.
     */
    public int sortMode = 4;
    /**
     * An empty query means no text search. Product names are lower-cased with the default locale
     * before the contains test, so the query is expected in lower case.
     */
    public String searchQuery = "";
    /** The debounced search: posted 300 ms after the last keystroke. */
    public final android.os.Handler searchHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public Runnable searchRunnable;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DataStateListener dataListener = new DataStateListener(1, this);
    /**
     * Formats every whole number on the header with the en-IN locale's digit grouping.
     */
    public final NumberFormat numberFormat = NumberFormat.getIntegerInstance(new Locale("en", "IN"));
    public RecyclerView recyclerView;
    public View headerView;

    @Override public final void attachBaseContext(Context newBase) { super.attachBaseContext(DialogHelper.wrapContext(newBase)); }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_section_products);
        ScreenSetup.apply(this);

        // A missing extra, or a name that is not a ProductFilter constant, leaves the filter at
        // ALL. The default sort then follows whichever filter stands; for example, "LOW_STOCK"
        // gives sortMode 7.
        String filterName = getIntent().getStringExtra("filter");
        if (filterName != null) {
            try { currentFilter = ProductFilter.valueOf(filterName); }
            catch (IllegalArgumentException ignored) {}
        }
        sortMode = defaultSortFor(currentFilter);

        findViewById(R.id.btnDashSectionProductsBack).setOnClickListener(new ActionClickListener(this, 0));
        subtitleView = findViewById(R.id.tvDpsSubtitle);

        // The header is inflated without a parent because the adapter shows it as a row of its
        // own. Product rows therefore start at adapter position 1.
        View header = getLayoutInflater().inflate(R.layout.view_dps_header, null, false);
        headerView = header;
        resultCountView = header.findViewById(R.id.tvDashSectionProductsResultCount);
        chipGroup = header.findViewById(R.id.chipGroupDps);
        sortButton = header.findViewById(R.id.btnDpsSort);
        sortButton.setOnClickListener(new ActionClickListener(this, 1));
        ((EditText) header.findViewById(R.id.etDashSectionProductsSearch))
                .addTextChangedListener(new MultiTextWatcher(3, this));

        recyclerView = findViewById(R.id.recyclerDashSectionProductsAll);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConversationAdapter(header, new MultiTypeDelegate(24, this));
        recyclerView.setAdapter(adapter);

        // Page-level pull-to-refresh for the merchant's own products.
        SwipeRefreshLayout swipeLayout = UiUtils.findSwipeLayout(recyclerView);
        // Not every layout wraps the list in a swipe layout, so pull-to-refresh is wired only when
        // one is found.
        if (swipeLayout != null) {
            swipeLayout.setOnRefreshListener(new TaskDispatcher(this, 1, swipeLayout));
        }

        // The listener is registered before the first rebuild and is removed in onDestroy, so both
        // calls must stay paired.
        DataManager.getInstance().addListener(dataListener);
        updateHeaderAndChips();

        // Make sure the merchant's own listings are fetched so the count / chips
        // reflect them.
        ProductCache productCache = ProductCache.getInstance();
        User me = DataManager.getInstance().getLoggedInUser();
        // When nobody is logged in, a null user id is passed.
        productCache.requestProducts(me != null ? me.getUserId() : null, new ProductsLoadedCallback(2, this));
    }

    /**
     * The screen's own buttons (ActionClickListener(this, action)): 0 back, 1 the sort menu, which
     * lists the seven sorts (modes 1..7 in sortLabel's order) with the current one checked.
     */
    public final void onAction(int action, View view) {
        switch (action) {
            case 0:
                getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1: {
                android.widget.PopupMenu menu = new android.widget.PopupMenu(this, sortButton);
                // Each item's id and order both equal its mode, so the clicked item's id can be
                // stored directly as the new sortMode.
                for (int mode = 1; mode <= 7; mode++) {
                    android.view.MenuItem item = menu.getMenu().add(0, mode, mode, sortLabel(mode));
                    item.setCheckable(true);
                    item.setChecked(mode == sortMode);
                }
                // Making group 0 exclusively checkable turns the seven items into radio choices,
                // with only the current sort shown as checked.
                menu.getMenu().setGroupCheckable(0, true, true);
                menu.setOnMenuItemClickListener(item -> {
                    // Picking the sort that is already active does nothing, which avoids a
                    // needless re-sort and list refresh.
                    if (item.getItemId() != sortMode) {
                        sortMode = item.getItemId();
                        applyFilterAndSort();
                    }
                    return true;
                });
                menu.show();
                return;
            }
            default:
                throw new IllegalArgumentException("DashboardSectionProductsActivity: unknown action " + action);
        }
    }

    /**
     * Picks the sort that suits the filter a screen opens with: BEST_SELLING gives 1, SLOW gives
     * 2, MOST_VIEWED gives 3, LOW_STOCK gives 7, and anything else gives 4.
     */
    public static int defaultSortFor(ProductFilter f) {
        if (f == ProductFilter.BEST_SELLING) return 1;
        if (f == ProductFilter.SLOW) return 2;
        if (f == ProductFilter.MOST_VIEWED) return 3;
        if (f == ProductFilter.LOW_STOCK) return 7;
        return 4; // ALL + NOT_SOLD
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        // Undoes the addListener call from onCreate so DataManager no longer holds this activity.
        DataManager.getInstance().removeListener(dataListener);
        if (pendingPriceRunnable != null) mainHandler.removeCallbacks(pendingPriceRunnable);
    }

    public final void updateHeaderAndChips() {
        User seller = DataManager.getInstance().getLoggedInUser();
        String sellerId = seller != null ? seller.getUserId() : null;
        // Copying into a new list lets the removeIf below narrow this screen's list without
        // touching the list DataManager returned.
        products = sellerId == null ? new ArrayList<>()
                : new ArrayList<>(DataManager.getInstance().getProductsForSeller(sellerId));
        // Opened from a dashboard row with its own listings, the screen keeps only those.
        ArrayList<String> sectionIds = getIntent().getStringArrayListExtra("product_ids");
        // Products whose ids are not in the extra are dropped. An empty extra list leaves no
        // products, while an absent extra keeps all of them.
        if (sectionIds != null) products.removeIf(p -> !sectionIds.contains(p.getId()));
        buyerCounts = new HashMap<>();
        for (Product p : products) {
            // Products without an id get no buyer count.
            if (p.getId() != null) {
                buyerCounts.put(p.getId(),
                        buildBuyerSummaries(p.getId()).size());
            }
        }
        // Negative sold, view and quantity values are clamped to 0. Products that are out of stock
        // or low on stock count as needing attention; products that are not out of stock count as
        // active. For example, price 250 with quantity 4 plus price 100 with quantity -2 gives a
        // stock value of 1000.
        int totalSold = 0; double stockValue = 0; int active = 0; int attention = 0; int trueViews = 0;
        for (Product p : products) {
            totalSold += Math.max(0, p.getSoldCount());
            trueViews += Math.max(0, p.getViews());
            if (p.isOutOfStock() || p.isLowStock()) attention++;
            if (!p.isOutOfStock()) active++;
            stockValue += p.getPrice() * Math.max(0, p.getQuantity());
        }
        // The subtitle combines the pluralised listing count with the stock value, rounded to
        // whole rupees and prefixed with ₹.
        subtitleView.setText(getString(R.string.dash_stock_value,
                getResources().getQuantityString(R.plurals.dash_listings_count,
                        products.size(), products.size()), "₹" + numberFormat.format(Math.round(stockValue))));
        ((TextView) headerView.findViewById(R.id.tvDpsSold)).setText(numberFormat.format(totalSold));
        ((TextView) headerView.findViewById(R.id.tvDpsViews)).setText(numberFormat.format(trueViews));
        ((TextView) headerView.findViewById(R.id.tvDpsInStock)).setText(numberFormat.format(active));
        TextView ra = headerView.findViewById(R.id.tvDpsRestock);
        ra.setText(numberFormat.format(attention));
        // The restock figure takes the warning colour as soon as at least one product needs
        // attention.
        ra.setTextColor(androidx.core.content.ContextCompat.getColor(this, attention > 0
                ? R.color.color_stock_warning : R.color.text_primary));

        // The listener is detached while the chips are rebuilt, so checking the current chip below
        // does not fire it. It is reattached after the loop.
        chipGroup.setOnCheckedStateChangeListener(null);
        chipGroup.removeAllViews();
        for (ProductFilter f : FILTERS) {
            int count = ProductFilterEngine.filterProducts(products, f).size();
            // Skipping empty filters other than ALL and the current one keeps the chip for the
            // active filter, even when it now has zero matches.
            if (count == 0 && f != ProductFilter.ALL && f != currentFilter) continue;
            Chip chip = (Chip) getLayoutInflater().inflate(R.layout.item_mp_filter_chip, chipGroup, false);
            // Each chip needs a unique id for ChipGroup to track its checked state.
            chip.setId(View.generateViewId());
            // The tag holds the filter this chip stands for.
            chip.setTag(f);
            String label = f == ProductFilter.BEST_SELLING ? getString(R.string.dash_filter_best)
                    : f == ProductFilter.SLOW ? getString(R.string.dash_filter_slow)
                    : f == ProductFilter.NOT_SOLD ? getString(R.string.section_not_sold)
                    : f == ProductFilter.MOST_VIEWED ? getString(R.string.dash_filter_viewed)
                    : f == ProductFilter.LOW_STOCK ? getString(R.string.dash_filter_low_stock)
                    : getString(R.string.section_all);
            // Each chip shows its label together with its count of matching products, before any
            // search is applied.
            chip.setText(getString(R.string.dps_chip, label, count));
            chipGroup.addView(chip);
            if (f == currentFilter) chip.setChecked(true);
        }
        chipGroup.setOnCheckedStateChangeListener(new ChipCheckedListener(8, this));
        applyFilterAndSort();
    }

    public final void applyFilterAndSort() {
        // The list is filtered first, then searched, then sorted. The result is a new list, so
        // products itself is never reordered.
        ArrayList<Product> base = ProductFilterEngine.filterProducts(products, currentFilter);
        ArrayList<Product> filtered = new ArrayList<>();
        for (Product p : base) {
            // While a query is active, products with a null name are left out.
            if (!searchQuery.isEmpty() && (p.getName() == null
                    || !p.getName().toLowerCase(Locale.getDefault()).contains(searchQuery))) continue;
            filtered.add(p);
        }
        // sortCategory turns the mode into a category. Category 3 and any unlisted value fall
        // through to the default comparator.
        switch (ProductSorter.sortCategory(sortMode)) {
            case 0: filtered.sort(new ProductSortComparator(20)); break;
            case 1: filtered.sort(new ProductSortComparator(21)); break;
            case 2: filtered.sort(new ProductSortComparator(22)); break;
            case 4: filtered.sort(new ProductSortComparator(13)); break;
            case 5: filtered.sort(new ProductSortComparator(14)); break;
            case 6: filtered.sort(new ProductSortComparator(15)); break;
            default: filtered.sort(new ProductSortComparator(16)); break;
        }
        sortButton.setText(getString(R.string.dps_sort_label, sortLabel(sortMode)));
        // This is the filtered count before search. While searching, the text reads as "shown of
        // total"; otherwise only the shown count appears.
        int total = ProductFilterEngine.filterProducts(products, currentFilter).size();
        resultCountView.setText(searchQuery.isEmpty() ? getString(R.string.category_products_count, filtered.size())
                : getString(R.string.dps_count, filtered.size(), total));

        // Find this section's top seller.
        String highestSoldId = null; int highestSold = 0;
        // Only a strictly higher count replaces the current best, so ties go to the earlier
        // product. If nothing has sold, the id stays null.
        for (Product p : products) if (p.getSoldCount() > highestSold) {
            highestSold = p.getSoldCount(); highestSoldId = p.getId();
        }
        // The empty text depends on why the list is empty: there are no products at all, the
        // search matched nothing, or the filter matched nothing.
        String emptyMsg = products.isEmpty() ? getString(R.string.empty_my_products_seller)
                : !searchQuery.isEmpty() ? getString(R.string.category_products_search_empty)
                : getString(R.string.dps_empty_filter);
        // Incremental update — never blanket notifyDataSetChanged().
        ArrayList items = adapter.items;
        // An empty list counts as one row, the empty-state row. For example, going from 0 to 3
        // products gives oldSize 1 and newSize 3, so position 1 is reported as changed and 2 rows
        // are inserted at position 2.
        int oldSize = items.isEmpty() ? 1 : items.size();
        items.clear(); items.addAll(filtered);
        // The adapter's fields are set before any notification, so the rebound rows read the new
        // values.
        adapter.data = buyerCounts;
        adapter.topProductId = highestSoldId;
        adapter.currentUserId = emptyMsg;
        int newSize = items.isEmpty() ? 1 : items.size();
        int common = Math.min(oldSize, newSize);
        // Positions start at 1 because position 0 is the header.
        adapter.notifyItemRangeChanged(1, common, null);
        if (newSize > oldSize) adapter.notifyItemRangeInserted(1 + oldSize, newSize - oldSize);
        else if (oldSize > newSize) adapter.notifyItemRangeRemoved(1 + newSize, oldSize - newSize);
    }

    /**
     * Uses the same category switch as applyFilterAndSort, so the button text and the sort order
     * stay in step.
     */
    public final String sortLabel(int mode) {
        switch (ProductSorter.sortCategory(mode)) {
            case 0: return getString(R.string.dps_sort_best);
            case 1: return getString(R.string.dps_sort_least);
            case 2: return getString(R.string.dps_sort_views);
            case 4: return getString(R.string.dps_sort_price_low);
            case 5: return getString(R.string.dps_sort_price_high);
            case 6: return getString(R.string.dps_sort_stock);
            default: return getString(R.string.dps_sort_newest);
        }
    }

    public Runnable pendingPriceRunnable;

    /**
     * Groups the product's orders by buyer user id, falling back to the buyer's mobile number when
     * the user id is empty. Orders with neither are skipped. The LinkedHashMap keeps each buyer in
     * order of first appearance, and quantities are summed; for example, orders of 2 and 3 from
     * the same user give one summary with a total of 5.
     */
    public static ArrayList<BuyerSummary> buildBuyerSummaries(String productId) {
        ArrayList<Order> orders = DataManager.getInstance().getOrdersForProduct(productId);
        LinkedHashMap<String, BuyerSummary> map = new LinkedHashMap<>();
        for (Order order : orders) {
            String key = !TextUtils.isEmpty(order.getBuyerUserId()) ? order.getBuyerUserId() : order.getBuyerMobile();
            if (key == null) continue;
            BuyerSummary summary = map.get(key);
            if (summary == null) {
                // The summary takes the name and mobile number from the buyer's first order. Later
                // orders only add their quantity.
                summary = new BuyerSummary(order.getBuyerUserId(), order.getBuyerName(), order.getBuyerMobile());
                map.put(key, summary);
            }
            summary.totalQuantity += order.getQuantity();
        }
        return new ArrayList<>(map.values());
    }
}
