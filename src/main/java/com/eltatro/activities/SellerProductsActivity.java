/*
 * Shows every product of the seller named by the "seller_id" extra, merging server pages from a
 * Paginator with products DataManager already holds, then filtering by the search field. onCreate
 * sets the title from the cached user and refetches it. It registers productsListener with
 * DataManager, which onDestroy removes, attaches the paginator to scrolling and starts the first
 * load with the progress view shown. loadProducts builds the merged, sorted products list and then
 * calls updateList to render it with its count and empty state.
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
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.CartChangeListener;
import unnamed.DialogHelper;
import unnamed.DispatchWrapper;
import unnamed.FieldValidator;
import unnamed.ListScrollListener;
import unnamed.MultiTextWatcher;
import unnamed.Paginator;
import unnamed.ProductAdapter;
import unnamed.ScreenSetup;
import unnamed.SellerProductsCallbacks;
import unnamed.SortComparator;
import unnamed.StringUtils;
import unnamed.TaggedWrapper;
import unnamed.UserConsumer;
import unnamed.ProductHeroTransition;

public class SellerProductsActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;


    public ArrayList<Product> products = new ArrayList<>();
    public ProductAdapter productAdapter;
    public String sellerId;
    /**
     * When true, loadProducts runs even during the first empty page load and always adds the local
     * products.
     */
    public boolean forceRemote;
    public Paginator paginator;
    public TextView resultCountView;
    public View emptyView;
    public TextView emptyMessageView;
    public View progressView;
    public EditText searchInput;
    public final Handler searchHandler = new Handler(Looper.getMainLooper());
    public Runnable searchRunnable;
    /**
     * This same instance is added in onCreate and removed in onDestroy, so it must not be replaced
     * in between.
     */
    public final CartChangeListener productsListener = new CartChangeListener(7, this);

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(DialogHelper.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_products);
        ScreenSetup.apply(this);

        sellerId = getIntent().getStringExtra("seller_id");

        TextView titleView = findViewById(R.id.tvSellerProductsTitle);
        UserConsumer titleUpdater = new UserConsumer(this, 2, titleView);
        User seller = sellerId != null ? DataManager.getInstance().getUserById(sellerId) : null;
        // The updater runs at once with the cached seller, or null, so a title shows before the
        // network reply; fetchUser later passes its result to the same updater through
        // DispatchWrapper.
        titleUpdater.accept(seller);
        if (sellerId != null) {
            DataManager.getInstance().fetchUser(sellerId, new DispatchWrapper(11, titleUpdater));
        }

        findViewById(R.id.btnSellerProductsBack).setOnClickListener(v -> finish());

        resultCountView = findViewById(R.id.tvSellerProductsResultCount);
        emptyView = findViewById(R.id.layoutSellerProductsEmpty);
        emptyMessageView = findViewById(R.id.tvSellerProductsEmptyMessage);
        progressView = findViewById(R.id.progressSellerProducts);
        searchInput = findViewById(R.id.etSellerProductsSearch);

        RecyclerView recycler = findViewById(R.id.recyclerSellerProductsAll);
        FieldValidator.prepare(recycler);
        productAdapter = new ProductAdapter(
                new SellerProductsCallbacks(this)
        );
        recycler.setAdapter(productAdapter);

        searchInput.addTextChangedListener(new MultiTextWatcher(11, this));

        DataManager.getInstance().addListener(productsListener);

        paginator = new Paginator(50, new SellerProductsCallbacks(this), new TaggedWrapper(19, this)
        );

        // This is the same view id as recycler above, so the scroll listener goes on the same
        // list.
        RecyclerView sellerRecycler = findViewById(R.id.recyclerSellerProductsAll);
        sellerRecycler.addOnScrollListener(new ListScrollListener(2, paginator));

        // The progress view stays visible until loadProducts hides it.
        progressView.setVisibility(View.VISIBLE);
        paginator.load();
    }

    public final void updateList() {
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
        // The count is the filtered size only; this screen never shows a paginator total.
        resultCountView.setText(getString(R.string.category_products_count, filtered.size()));

        if (filtered.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyMessageView.setText(query.isEmpty()
                    ? getString(R.string.seller_products_empty)
                    : getString(R.string.seller_products_search_empty));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void loadProducts() {
        // While the first page is loading with no items, the method returns unless forceRemote is
        // set, leaving the progress view and the old list unchanged.
        if (paginator == null || (paginator.loading && ((ArrayList) paginator.items).isEmpty() && !forceRemote)) return;
        // Keyed by product id in insertion order, so server items come first and putIfAbsent lets
        // a server copy win over a local one. Server [p1, p2] with local [p2', p3] gives p1, p2,
        // p3, using the server's p2.
        LinkedHashMap<String, Product> merged = new LinkedHashMap<>();
        Iterator i = ((ArrayList) paginator.items).iterator();
        while (i.hasNext()) {
            Product p = (Product) i.next();
            merged.put(p.getId(), p);
        }
        // Local products join only when forced or when the paginator has not loaded from the
        // server.
        if (forceRemote || !paginator.loadedFromServer) {
            List<Product> localMatches = DataManager.getInstance().getProductsForSeller(sellerId);
            localMatches.forEach(lp -> merged.putIfAbsent(lp.getId(), lp));
        }
        ArrayList<Product> result = new ArrayList<>(merged.values());
        // Sorting afterwards means the merge order is not the display order.
        result.sort(new SortComparator(1));
        products = result;
        progressView.setVisibility(View.GONE);
        updateList();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DataManager.getInstance().removeListener(productsListener);
        if (searchRunnable != null) searchHandler.removeCallbacks(searchRunnable);
    }

    @Override
    public final void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, ProductHeroTransition.buildOptions(this, intent, options));
    }
}
