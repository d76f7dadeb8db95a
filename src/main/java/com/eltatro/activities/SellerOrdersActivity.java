/*
 * Lists the orders owned by the logged-in user and reloads them on every resume, so returning to
 * the screen picks up changes made elsewhere. onCreate only binds views and the layout manager.
 * refreshOrders chooses between the empty view and the list; the first non-empty load creates the
 * adapter, and later loads submit new lists to it.
 */
package com.eltatro.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.DialogHelper;
import unnamed.FieldValidator;
import unnamed.ListAdapterBase;
import unnamed.ProductAdapter2;
import unnamed.ScreenSetup;
import unnamed.SellerOrdersListener;

public class SellerOrdersActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public RecyclerView ordersList;
    public View emptyView;
    public ProductAdapter2 ordersAdapter;

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(DialogHelper.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_orders);
        ScreenSetup.apply(this);

        findViewById(R.id.btnSellerOrdersBack).setOnClickListener(v -> finish());
        ordersList = findViewById(R.id.recyclerSellerOrders);
        FieldValidator.prepare(ordersList);
        emptyView = findViewById(R.id.tvEmptySellerOrders);
        ordersList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load happens here too.
        refreshOrders();
    }

    public final void refreshOrders() {
        User seller = DataManager.getInstance().getLoggedInUser();
        // With no logged-in user, an empty list is used, which leads to the empty view.
        ArrayList orders = seller != null
                ? DataManager.getInstance().getOrdersForOwner(seller.getUserId())
                : new ArrayList<>();

        if (orders.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            ordersList.setVisibility(View.GONE);
            // The early return leaves any existing adapter and its old data untouched, only
            // hidden.
            return;
        }

        emptyView.setVisibility(View.GONE);
        ordersList.setVisibility(View.VISIBLE);

        ListAdapterBase adapter = ordersAdapter;
        // The adapter is created on the first non-empty load; after that, submitList updates it in
        // place, so the RecyclerView keeps the same adapter.
        if (adapter == null) {
            ordersAdapter = new ProductAdapter2(
                    orders,
                    new SellerOrdersListener(this),
                    true,
                    new SellerOrdersListener(this)
            );
            ordersList.setAdapter(ordersAdapter);
        } else {
            adapter.submitList(orders);
        }
    }
}
