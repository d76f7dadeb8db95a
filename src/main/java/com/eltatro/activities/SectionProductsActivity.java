/*
 * Shows a titled list of products taken from one of three intent sources: product ids resolved
 * through DataManager, a serialized product list, or, when a search query is given, pages loaded
 * by a Paginator driven by the list's scroll listener. updateList is the one place that filters by
 * the search field, pushes the result to the adapter and sets the count and empty-state views.
 * onCreate binds every view it uses before calling it once at the end. Both main-looper handlers
 * hold deferred work; onDestroy removes pendingRunnable.
 */
package com.eltatro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ProductHeroTransition;
import unnamed.BaseActivity;
import unnamed.CategoryFilterAction;
import unnamed.DialogHelper;
import unnamed.DispatchWrapper;
import unnamed.FieldValidator;
import unnamed.ListScrollListener;
import unnamed.MultiTextWatcher;
import unnamed.Paginator;
import unnamed.ProductAdapter;
import unnamed.ScreenSetup;
import unnamed.SectionProductsCallbacks;
import unnamed.StringUtils;

public class SectionProductsActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;


    public List<Product> products = new ArrayList<>();
    public ProductAdapter productAdapter;
    public String searchQuery;
    /** The debounced filter of the list by the search field: posted 300 ms after the last keystroke. */
    public final android.os.Handler searchHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public Runnable searchRunnable;
    public Paginator paginator;
    public TextView resultCountView;
    public View emptyView;
    public TextView emptyMessageView;
    public EditText searchInput;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingRunnable;

    /**
     * Looks up each id in DataManager and keeps only the products found, in input order, so the
     * result can be shorter than the input. For ids [a, b, c] with only b cached, it returns [b];
     * onCreate relies on that shortfall to detect missing products.
     */
    public static ArrayList<Product> resolveProducts(List<String> ids) {
        DataManager dm = DataManager.getInstance();
        ArrayList<Product> result = new ArrayList<>();
        for (String id : ids) {
            Product p = dm.getProductById(id);
            if (p != null) result.add(p);
        }
        return result;
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(DialogHelper.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_products);
        ScreenSetup.apply(this);

        String title = getIntent().getStringExtra("title");
        ArrayList<String> productIds = getIntent().getStringArrayListExtra("product_ids");
        searchQuery = getIntent().getStringExtra("search_query");

        if (productIds != null) {
            products = resolveProducts(productIds);
            // A shorter resolved list means some ids are not cached yet, so the full id list goes
            // to fetchMissingProducts with a CategoryFilterAction callback.
            if (products.size() < productIds.size()) {
                DataManager.getInstance().fetchMissingProducts(productIds,
                        new CategoryFilterAction(this, 14, productIds));
            }
        } else if (searchQuery == null) {
            Object extra = getIntent().getSerializableExtra("products");
            if (extra instanceof List) {
                // Unchecked cast: the element type of the extra is not checked here.
                products = (List<Product>) extra;
            }
        }

        TextView titleText = findViewById(R.id.tvSectionProductsTitle);
        titleText.setText(title != null ? title : getString(R.string.action_see_all));

        findViewById(R.id.btnSectionProductsBack).setOnClickListener(v -> finish());

        resultCountView = findViewById(R.id.tvSectionProductsResultCount);
        emptyView = findViewById(R.id.layoutSectionProductsEmpty);
        emptyMessageView = findViewById(R.id.tvSectionProductsEmptyMessage);
        searchInput = findViewById(R.id.etSectionProductsSearch);

        RecyclerView recycler = findViewById(R.id.recyclerSectionProductsAll);
        FieldValidator.prepare(recycler);
        productAdapter = new ProductAdapter(
                new SectionProductsCallbacks(this)
        );
        recycler.setAdapter(productAdapter);

        // The paginator exists only in search mode, so it stays null otherwise; updateList tests
        // for that null before reading paging state.
        if (searchQuery != null) {
            paginator = new Paginator(40, new SectionProductsCallbacks(this), new DispatchWrapper(10, this)
            );
            recycler.addOnScrollListener(new ListScrollListener(2, paginator));
            paginator.load();
        }

        searchInput.addTextChangedListener(new MultiTextWatcher(10, this));

        // The first render must come after the adapter and views are set, because updateList
        // dereferences searchInput, productAdapter and the count and empty views.
        updateList();
    }

    public final void updateList() {
        // Null text counts as an empty query, and an empty query shows the full list unfiltered;
        // matching is a case-insensitive substring test in the default locale.
        String query = searchInput.getText() != null
                ? StringUtils.getText(searchInput).toLowerCase(Locale.getDefault())
                : "";
        List<Product> filtered = query.isEmpty()
                ? products
                : ((ArrayList<Product>) products.stream()
                .filter(p -> p.getName() != null
                        && p.getName().toLowerCase(Locale.getDefault()).contains(query))
                .collect(java.util.stream.Collectors.toList()));

        productAdapter.submitList(filtered);

        // Update result count
        long totalCount = (paginator != null && query.isEmpty()) ? paginator.totalCount : -1;
        // Shows the larger of the server total and the filtered size. With totalCount 120 and 40
        // items loaded, it shows 120; with the query "tea" matching 3 items, totalCount is -1 and
        // it shows 3.
        int displayCount = totalCount > filtered.size() ? (int) totalCount : filtered.size();
        resultCountView.setText(getString(R.string.category_products_count, displayCount));

        // Show/hide empty state
        boolean isFetching = paginator != null && paginator.loading && ((ArrayList) paginator.items).isEmpty();
        if (filtered.isEmpty() && !isFetching) {
            emptyView.setVisibility(View.VISIBLE);
            emptyMessageView.setText(query.isEmpty()
                    ? getString(R.string.section_products_empty)
                    : getString(R.string.category_products_search_empty));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (pendingRunnable != null) handler.removeCallbacks(pendingRunnable);
    }

    @Override
    public final void startActivity(Intent intent, Bundle options) {
        // Each startActivity call from this screen passes the caller's options through
        // ProductHeroTransition.buildOptions before starting.
        super.startActivity(intent, ProductHeroTransition.buildOptions(this, intent, options));
    }
}
