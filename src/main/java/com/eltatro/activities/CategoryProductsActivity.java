/*
 * Lists one category's products in a RecyclerView, loading them page by page through a PagedLoader
 * and narrowing them on the device. onCreate reads the category and optional subcategory from the
 * intent, wires the views, may start a facets request, and then calls resetLoader to begin paging.
 * syncProducts copies the loader's items, minus blocked ones, into products, rebuilds the
 * subcategory chips (which rebuild the attribute chips) and calls applyFilters, which filters,
 * sorts and submits the visible list. Filter state lives in shared fields: subcategory,
 * attributeFilters, rangeFilters, the price and rating bounds and sortMode; applyFilters can
 * itself ask for another page when filters leave few matches.
 */
package com.eltatro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.eltatro.R;
import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.AttributeSpec;
import unnamed.FieldValidator;
import unnamed.CategoryGroup;
import unnamed.CategoryNode;
import unnamed.BaseActivity;
import unnamed.EltatroRepository;
import unnamed.ProductAdapter;
import unnamed.CatalogManager;
import unnamed.MultiTextWatcher;
import unnamed.CategoryActionClickListener;
import unnamed.CategoryFilterClickListener;
import unnamed.CountMerger;
import unnamed.CategoryProductsListener;
import unnamed.LoaderStateCallback;
import unnamed.DialogHelper;
import unnamed.ProductComparator;
import unnamed.ComparatorByMap;
import unnamed.ScreenSetup;
import unnamed.CartChangeListener;
import unnamed.StringUtils;
import unnamed.CategoryLabels;
import unnamed.MultiRoleWrapper;
import unnamed.ProductHeroTransition;
import unnamed.PagedLoader;
import unnamed.ListScrollListener;
import unnamed.FacetsCallback;

public class CategoryProductsActivity extends BaseActivity {

    /**
     * With this mode applyFilters leaves the filtered list in loaded order, and sortKeyFor maps it
     * to "popular".
     */
    public static final int SORT_DEFAULT = 0;

    /**
     * Replaced in onCreate by the intent extra, or "All" when absent, then canonicalized; "All"
     * skips the facets request.
     */
    public String category = "All";
    /** null means the "All" chip is selected. */
    public String subcategory;
    /**
     * Rebuilt on each syncProducts from a copy of the loader's items with blocked products
     * removed; applyFilters, the chip tallies and distinctAttributeValues all read it.
     */
    public List<Product> products = new ArrayList<>();

    public TextView resultCountView;
    public View emptyView;
    public TextView emptyMessageView;
    public View progressView;
    public EditText searchView;
    public ChipGroup subcategoryChips;
    public ChipGroup attributeChips;

    /** Active attribute-chip filters, keyed by spec key -> set of selected values. */
    public final HashMap<String, Set<String>> attributeFilters = new HashMap<>();
    /** Numeric range filters, keyed by spec key -> [min, max] (Double.NaN = open end). */
    public final HashMap<String, double[]> rangeFilters = new HashMap<>();

    /**
     * onDestroy removes pendingSearch from this main-thread handler so a queued search does not
     * run after the screen is destroyed.
     */
    public final android.os.Handler uiHandler =
            new android.os.Handler(android.os.Looper.getMainLooper());
    public Runnable pendingSearch;
    public PagedLoader loader;
    /** Total product count of the category, -1 when unknown. */
    public long totalCount = -1;
    /**
     * applyFilters skips the text match when the query equals this ignoring case; with "" that
     * case is already covered by the isEmpty check.
     */
    public String emptyQuery = "";
    /** Subcategory->count tally from the dedicated facets query. */
    public Map<String, Long> subcategoryCounts;
    public View subcategoryScroll;
    public View attributeScroll;

    public RecyclerView productRecycler;
    public GridLayoutManager gridManager;

    public ProductAdapter productAdapter;
    /** Sort key: popular / newest / price_asc / price_desc. */
    public String sortKey = "popular";
    public ImageView viewModeToggle;
    public boolean gridMode = true;

    /**
     * These values matter only in the applyFilters switch and sortKeyFor; each picks a different
     * ProductComparator.
     */
    private static final int SORT_PRICE_LOW = 1;
    private static final int SORT_PRICE_HIGH = 2;
    private static final int SORT_NEWEST = 3;
    private static final int SORT_TOP_RATED = 4;

    public int sortMode = SORT_DEFAULT;

    /** Filter values; -1 means no bound, rating 0 means no minimum. */
    public float minPrice = -1f;
    public float maxPrice = -1f;
    public float minRating = 0f;

    /**
     * The same instance is added in onCreate and removed in onDestroy, so the removal matches the
     * registration.
     */
    public final CartChangeListener cartListener = new CartChangeListener(0, this);

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is wrapped by DialogHelper before the activity attaches it.
        super.attachBaseContext(DialogHelper.wrapContext(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_products);
        ScreenSetup.apply(this);

        // Get category from intent
        category = getIntent().getStringExtra("category");
        // Null and empty extras both become "All" before canonicalKey, so canonicalKey never
        // receives null.
        if (category == null || category.isEmpty()) {
            category = "All";
        }
        category = CategoryLabels.canonicalKey(category);

        // Null here means the "All" chip; buildSubcategoryChips resets a key that matches no chip
        // back to null.
        subcategory = getIntent().getStringExtra("subcategory");

        subcategoryChips = findViewById(R.id.chipsSubcategory);
        attributeChips = findViewById(R.id.chipsAttributeFilters);
        subcategoryScroll = findViewById(R.id.scrollSubcategoryChips);
        attributeScroll = findViewById(R.id.scrollAttributeChips);
        TextView tvTitle = findViewById(R.id.tvCategoryTitle);
        tvTitle.setText(CategoryLabels.displayName(this, category));

        findViewById(R.id.btnCategoryBack).setOnClickListener(new CategoryFilterClickListener(this, 0));

        resultCountView = findViewById(R.id.tvCategoryResultCount);
        emptyView = findViewById(R.id.layoutCategoryEmpty);
        emptyMessageView = findViewById(R.id.tvCategoryEmptyMessage);
        progressView = findViewById(R.id.progressCategoryProducts);
        searchView = findViewById(R.id.etCategorySearch);
        viewModeToggle = findViewById(R.id.ivToggleViewMode);
        ImageView filterSortButton = findViewById(R.id.ivFilterSort);

        productRecycler = findViewById(R.id.recyclerCategoryProducts);
        FieldValidator.setup(productRecycler);
        // The cast requires the recycler's layout manager to be a GridLayoutManager by this point;
        // another type throws ClassCastException.
        gridManager = (GridLayoutManager) productRecycler.getLayoutManager();

        productAdapter = new ProductAdapter(new CategoryProductsListener(this));
        productRecycler.setAdapter(productAdapter);

        // Paged loading, 60 products per page, continued on scroll.
        loader = new PagedLoader(60, new CategoryProductsListener(this), new LoaderStateCallback(16, this));
        // Scrolling the list is tied to this loader instance; resetLoader reuses it rather than
        // replacing it, so the listener stays valid.
        productRecycler.addOnScrollListener(new ListScrollListener(2, loader));

        viewModeToggle.setOnClickListener(new CategoryFilterClickListener(this, 1));
        filterSortButton.setOnClickListener(new CategoryFilterClickListener(this, 2));

        searchView.addTextChangedListener(new MultiTextWatcher(1, this));

        com.eltatro.utils.DataManager.getInstance().addListener(cartListener);

        // Load this category's subcategory facets; "All" has none.
        if (!"All".equals(category)) {
            EltatroRepository repository = EltatroRepository.getInstance();
            MultiRoleWrapper onFacets = new MultiRoleWrapper(17, this);
            // enqueue runs the request asynchronously, so resetLoader below does not wait for it
            // and subcategoryCounts may still be null when the chips are first built from the
            // local tally.
            repository.api.productFacets(category).enqueue(new FacetsCallback(repository, onFacets));
        }

        // Called last so the adapter, the scroll listener and all views exist before the first
        // page is requested.
        resetLoader();
    }

    /** Starts (or restarts) the paged load. */
    public final void resetLoader() {
        // The progress view is shown until syncProducts sees that no page is loading.
        progressView.setVisibility(View.VISIBLE);
        // Bumping generation marks a new load run; the other fields return to their starting
        // values (offset 0, hasMore true, total -1 for unknown) before the first page is
        // requested.
        loader.generation++;
        loader.items.clear();
        loader.seenIds.clear();
        loader.offset = 0;
        loader.loading = false;
        loader.hasMore = true;
        loader.total = -1L;
        loader.loadNextPage();
    }

    /** Mirrors the loaded pages into the UI. */
    public final void syncProducts() {
        // Returning early leaves the previous list and progress state untouched, so an empty list
        // does not flash while the first page is in flight.
        if (loader.items.isEmpty() && loader.loading) {
            // Nothing loaded yet while a page is still in flight.
            return;
        }
        // A fresh copy is passed, so the loader's own list is not handed to the filter.
        products = com.eltatro.utils.DataManager.getInstance().filterBlockedProducts(
                new ArrayList<>(loader.items));
        progressView.setVisibility(loader.loading ? View.VISIBLE : View.GONE);
        // Chips are built from the raw loaded set.
        buildSubcategoryChips();
        applyFilters();
    }

    public final void applyFilters() {
        // The query is lowercased with the default locale, the same locale used on the searchable
        // text below, so both sides are compared in one form.
        String query = searchView.getText() != null
                ? StringUtils.textOf(searchView)
                .toLowerCase(Locale.getDefault()) : "";

        List<Product> filtered = new ArrayList<>();
        for (Product p : products) {
            // Subcategory matching is exact and case-sensitive; with subcategory null every
            // product passes this step.
            if (subcategory != null &&
                    !subcategory.equals(p.getSubcategory())) continue;

            // Chip-driven attribute and numeric-range filters.
            boolean matchesAttributes = true;
            // Keys combine with AND and values within a key with OR: with {color: {Red, Blue}} a
            // product whose color is " blue" matches after trimming and a case-insensitive
            // compare, while one with no color attribute fails.
            for (Map.Entry<String, Set<String>> e : attributeFilters.entrySet()) {
                String av = p.getAttribute(e.getKey());
                boolean matched = false;
                if (av != null) {
                    String trimmed = av.trim();
                    for (String wanted : e.getValue()) {
                        if (wanted.equalsIgnoreCase(trimmed)) {
                            matched = true;
                            break;
                        }
                    }
                }
                if (!matched) {
                    matchesAttributes = false;
                    break;
                }
            }
            if (!matchesAttributes) continue;
            boolean inRange = true;
            // Both bounds are inclusive and a NaN bound is open; with [10, NaN] an attribute
            // "1,250" parses to 1250 and stays, while a missing or unparsable value always drops
            // the product.
            for (Map.Entry<String, double[]> e : rangeFilters.entrySet()) {
                double v = parsePrice(p.getAttribute(e.getKey()));
                if (Double.isNaN(v)
                        || (!Double.isNaN(e.getValue()[0]) && v < e.getValue()[0])
                        || (!Double.isNaN(e.getValue()[1]) && v > e.getValue()[1])) {
                    inRange = false;
                    break;
                }
            }
            if (!inRange) continue;

            // Local text match, skipped when the query equals emptyQuery.
            if (!query.isEmpty() && !query.equalsIgnoreCase(emptyQuery)) {
                StringBuilder searchable = new StringBuilder();
                if (p.getName() != null) searchable.append(p.getName()).append(' ');
                // Match against all dynamic attribute values, plus the specifications text.
                for (String av : p.getAttributes().values()) {
                    searchable.append(av).append(' ');
                }
                if (p.getSpecifications() != null) searchable.append(p.getSpecifications());
                if (!searchable.toString().toLowerCase(Locale.getDefault()).contains(query)) {
                    continue;
                }
            }

            // A bound of -1 disables it; both bounds are inclusive, so a product priced exactly at
            // minPrice is kept.
            if (minPrice >= 0f && p.getPrice() < minPrice) continue;
            if (maxPrice >= 0f && p.getPrice() > maxPrice) continue;

            // Only checked when minRating is positive; the product's average rating must reach the
            // minimum.
            if (minRating > 0f
                    && com.eltatro.utils.DataManager.getInstance()
                    .getProductRating(p.getId()).average < minRating) {
                continue;
            }

            filtered.add(p);
        }

        // List.sort is stable, so products that compare equal keep their loaded order; the default
        // case leaves the list unsorted.
        switch (sortMode) {
            case SORT_PRICE_LOW:
                filtered.sort(new ProductComparator(3));
                break;
            case SORT_PRICE_HIGH:
                filtered.sort(new ProductComparator(4));
                break;
            case SORT_NEWEST:
                filtered.sort(new ProductComparator(5));
                break;
            case SORT_TOP_RATED:
                filtered.sort(new ProductComparator(6));
                break;
            default:
                break;
        }

        productAdapter.submitList(filtered);
        // Only price, rating, attribute and range filters count here; the subcategory and the text
        // query do not set this flag.
        boolean filtersActive = minPrice >= 0f || maxPrice >= 0f || minRating > 0f
                || !attributeFilters.isEmpty() || !rangeFilters.isEmpty();
        // While no filter is active the header shows the server's total; any
        // client-side filter - attribute chip, price, rating - makes it a subset,
        // so fall back to the filtered visible count.
        long reportedTotal = !filtersActive && loader.total > filtered.size()
                ? loader.total : filtered.size();
        // Example: no filters, loader.total 500 and 60 loaded matches shows 500; with total still
        // -1 the filtered size is shown instead. The value is narrowed to int.
        resultCountView.setText(getString(R.string.category_products_count, (int) reportedTotal));
        // If filters leave fewer than 24 matches, pull the next page.
        if (filtersActive && filtered.size() < 24 && loader.hasMore && !loader.loading) {
            // Example: a chip filter leaving 10 of 60 loaded products requests the next page; the
            // check runs again each time applyFilters is called.
            loader.loadNextPage();
        }

        // Keep the empty-state hidden while a page is loading and nothing matched yet.
        boolean stillLoading = loader.loading && filtered.isEmpty();
        // The empty state stays hidden while a page is loading, and its message differs depending
        // on whether a text query is present.
        if (filtered.isEmpty() && !stillLoading) {
            emptyView.setVisibility(View.VISIBLE);
            emptyMessageView.setText(query.isEmpty()
                    ? getString(R.string.category_products_empty)
                    : getString(R.string.category_products_search_empty));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Trims and drops commas before parsing, so "1,299.50" gives 1299.5; null, blank or unparsable
     * input gives NaN, which the range filter treats as no match.
     */
    public static double parsePrice(String s) {
        if (s == null || s.trim().isEmpty()) return Double.NaN;
        try {
            return Double.parseDouble(s.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Renders 9.0 as "9" and 9.5 as "9.5" for range labels. */
    public static String formatNumber(double d) {
        // Whole values are printed through a long cast, so 9.0 becomes "9"; callers check for NaN
        // bounds before calling this.
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /**
     * SORT_TOP_RATED and any unknown mode share the "popular" key with the default.
     */
    public static String sortKeyFor(int mode) {
        switch (mode) {
            case SORT_PRICE_LOW: return "price_asc";
            case SORT_PRICE_HIGH: return "price_desc";
            case SORT_NEWEST: return "newest";
            case SORT_TOP_RATED:
            case SORT_DEFAULT:
            default: return "popular";
        }
    }

    /**
     * Subcategory chips with counts from the facets query, or tallied from the
     * loaded products when no facet counts are known.
     */
    public final void buildSubcategoryChips() {
        CategoryGroup group = CatalogManager.getCatalog().findCategory(category);
        // The listener is detached before chips are removed, added and checked, so rebuilding does
        // not fire it; it is reattached below.
        subcategoryChips.setOnCheckedStateChangeListener(null);
        subcategoryChips.removeAllViews();

        Map<String, Integer> countMap = new HashMap<>();
        // Facet counts from the server take priority; without them counts come only from the
        // products loaded so far.
        if (subcategoryCounts != null) {
            for (Map.Entry<String, Long> e : subcategoryCounts.entrySet()) {
                countMap.put(e.getKey(), e.getValue().intValue());
            }
        } else {
            for (Product p : products) {
                if (p.getSubcategory() != null) {
                    countMap.merge(p.getSubcategory(), 1, new CountMerger(0));
                }
            }
        }

        // With no catalog group or no counts, the row is hidden and the subcategory and every
        // attribute and range filter are cleared, so no hidden filter stays active.
        if (group == null || countMap.isEmpty()) {
            subcategoryScroll.setVisibility(View.GONE);
            subcategory = null;
            attributeFilters.clear();
            rangeFilters.clear();
            buildAttributeChips();
            return;
        }
        subcategoryScroll.setVisibility(View.VISIBLE);

        LayoutInflater inflater = getLayoutInflater();
        Chip allChip = (Chip) inflater.inflate(
                R.layout.item_filter_chip, subcategoryChips, false);
        // The "All" label uses the server total when known, otherwise the loaded count.
        allChip.setText(getString(R.string.catalog_chip_all,
                totalCount >= 0 ? (int) totalCount : products.size()));
        // A null tag marks the "All" chip; every other chip carries its subcategory key as its
        // tag.
        allChip.setTag(null);
        allChip.setId(View.generateViewId());
        subcategoryChips.addView(allChip);

        int selectedId = allChip.getId();
        for (CategoryNode node : group.subcategories) {
            Integer count = countMap.get(node.key);
            // The selected subcategory stays visible even without loaded products.
            if (count == null && !node.key.equals(subcategory)) continue;
            Chip chip = (Chip) inflater.inflate(R.layout.item_filter_chip, subcategoryChips, false);
            String label = node.label.forCurrentLocale(this);
            chip.setText(((node.emoji) + "  " + label + "  " + (count != null ? count : 0)));
            chip.setTag(node.key);
            chip.setId(View.generateViewId());
            subcategoryChips.addView(chip);
            if (node.key.equals(subcategory)) selectedId = chip.getId();
        }

        // When the selected key matches none of the group's subcategories, it falls back to "All"
        // and its attribute and range filters are cleared with it.
        if (selectedId == allChip.getId() && subcategory != null) {
            subcategory = null;
            attributeFilters.clear();
            rangeFilters.clear();
        }
        subcategoryChips.check(selectedId);

        // The same listener type is reattached only after check, so the initial selection is not
        // reported as a user change.
        subcategoryChips.setOnCheckedStateChangeListener(new CategoryProductsListener(this));

        buildAttributeChips();
    }

    /** Distinct values of one dynamic attribute across the loaded products of the active subcategory. */
    public final ArrayList<String> distinctAttributeValues(AttributeSpec spec) {
        // Lowercase dedupe key (mill=="Mill" share one chip), original casing kept
        // for display.
        Map<String, Integer> counts = new LinkedHashMap<>();
        // The first spelling seen for each lowercased value is the one displayed.
        Map<String, String> display = new HashMap<>();
        for (Product p : products) {
            // Objects.equals lets a null subcategory match only products that have no subcategory.
            if (!Objects.equals(p.getSubcategory(), subcategory)) continue;
            String v = p.getAttribute(spec.key);
            if (v == null || v.trim().isEmpty()) continue;
            String trimmed = v.trim();
            String normalized = trimmed.toLowerCase(Locale.ROOT);
            display.putIfAbsent(normalized, trimmed);
            counts.merge(normalized, 1, new CountMerger(0));
        }

        ArrayList<String> keys = new ArrayList<>(counts.keySet());
        keys.sort(new ComparatorByMap(counts, 0));

        ArrayList<String> out = new ArrayList<>();
        // Each key came from counts, and display received an entry for it at the same step, so
        // every label is present.
        for (String k : keys) {
            String label = display.get(k);
            out.add(label);
        }
        return out;
    }

    /** Builds one chip per filterable attribute of the active subcategory: numeric ones
     *  always, the others only when the loaded products carry values for them. */
    public final void buildAttributeChips() {
        attributeChips.removeAllViews();
        CategoryGroup group = CatalogManager.getCatalog().findCategory(category);
        CategoryNode subNode = group == null
                ? null : group.findItem(subcategory);
        // No catalog group or no node for the current subcategory hides the attribute row and
        // leaves it empty.
        if (subNode == null) {
            attributeScroll.setVisibility(View.GONE);
            return;
        }

        for (AttributeSpec spec : subNode.fields) {
            // Non-filterable specs never get a chip, whatever their type.
            if (!spec.filterable) continue;
            boolean numeric = "number".equals(spec.type);
            // Numeric attributes always get a chip; selection ones only when the
            // loaded pages actually carry distinct values.
            if (!numeric && distinctAttributeValues(spec).isEmpty()) continue;
            Chip chip = (Chip) getLayoutInflater().inflate(
                    R.layout.item_filter_chip, attributeChips, false);
            // A chip shows as checked when its key has either a value selection or a range filter.
            boolean active = attributeFilters.containsKey(spec.key)
                    || rangeFilters.containsKey(spec.key);
            String name = spec.label.forCurrentLocale(this);
            String indicator = "  ▾";
            String label;
            Set<String> multi = attributeFilters.get(spec.key);
            // Example: selected values {Red, Blue} give "Color: Red +1 ▾", with the first value
            // taken in the set's iteration order and formatted by spec.formatValue.
            if (multi != null && !multi.isEmpty()) {
                // First selected value, plus how many more are selected.
                String first = spec.formatValue(this, multi.iterator().next());
                label = name + ": " + first + (multi.size() > 1 ? " +" + (multi.size() - 1) : "") + indicator;
            } else {
                double[] r = rangeFilters.get(spec.key);
                if (r != null) {
                    String min = Double.isNaN(r[0]) ? "" : spec.formatValue(this, formatNumber(r[0]));
                    String max = Double.isNaN(r[1]) ? "" : spec.formatValue(this, formatNumber(r[1]));
                    String rangeText;
                    // Example: a range [NaN, 50] gives "≤ 50", [10, NaN] gives "≥ 10", and [10,
                    // 50] gives "10 – 50".
                    if (min.isEmpty()) rangeText = "≤ " + max;
                    else if (max.isEmpty()) rangeText = "≥ " + min;
                    else rangeText = min + " – " + max;
                    label = name + ": " + rangeText + indicator;
                } else {
                    label = name + indicator;
                }
            }
            chip.setText(label);
            chip.setChecked(active);
            // The click listener receives the chip, its spec and whether it is numeric.
            chip.setOnClickListener(new CategoryActionClickListener(this, chip, spec, numeric));
            attributeChips.addView(chip);
        }
        // The row is shown only when at least one chip was added.
        attributeScroll.setVisibility(attributeChips.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The same cartListener added in onCreate is removed here.
        com.eltatro.utils.DataManager.getInstance().removeListener(cartListener);
        if (pendingSearch != null) uiHandler.removeCallbacks(pendingSearch);
    }

    @Override
    public final void startActivity(Intent intent, Bundle options) {
        // Every activity started from here has its options passed through
        // ProductHeroTransition.buildOptions first.
        super.startActivity(intent, ProductHeroTransition.buildOptions(this, intent, options));
    }

}
