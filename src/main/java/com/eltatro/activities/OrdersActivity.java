/*
 * Shows the signed-in user's orders in one list, split into a purchases tab and a sales tab and
 * narrowed by state chips and a search text. onCreate wires the views, then refreshAll builds the
 * list at once from DataManager's stored orders, and loadData asks the server for one page of
 * bought and one page of sold orders. Each page's OrdersPageCallback merges its orders into the
 * stored orders and calls onLoadFinished. The pendingLoads counter lets only the last of the two
 * finish the load: it hides the spinners, fills names, starts a user fetch when a party is
 * missing, and rebuilds the list. The activity also listens to DataManager, so fetched users reach
 * the list through onDataChanged. applyFilters always rereads the stored orders, so the list is
 * never a private copy that could drift from DataManager.
 */
package com.eltatro.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Order;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.ApiCall;
import unnamed.BaseActivity;
import unnamed.ClickDispatcher;
import unnamed.DataChangeListener;
import unnamed.DialogHelper;
import unnamed.EltatroRepository;
import unnamed.FieldValidator;
import unnamed.MessageListResult;
import unnamed.MessageSink;
import unnamed.MultiTextWatcher;
import unnamed.OrderListCallbacks;
import unnamed.OrdersSearchListener;
import unnamed.ProductAdapter2;
import unnamed.ScreenSetup;

/**
 * The signed-in user's orders: tab 0 what they bought, tab 1 what they sold (extra "initial_tab").
 * Orders can be searched and filtered by state; the server's copies are merged in on open and on
 * pull-to-refresh; the orders take their names and mobiles from the users the app holds, and
 * users it lacks are fetched (DataManager's user sync). A tap opens the order.
 */
public class OrdersActivity extends BaseActivity implements DataChangeListener {
    /** Purchases. */
    public static final int DEFAULT_TAB = 0;
    /** Filter types: 1 all, 2 in progress, 3 completed, 4 cancelled. */
    public static final int FILTER_ALL = 1;
    public static final int FILTER_ACTIVE = 2;
    public static final int FILTER_COMPLETED = 3;
    public static final int FILTER_CANCELLED = 4;

    /**
     * 0 shows purchases and 1 shows sales; onCreate turns any other value into 0.
     */
    public int tabMode = DEFAULT_TAB;
    public int filterType = FILTER_ALL;
    /**
     * Trimmed and lowercased in applyFilters, so null and blank both mean no search.
     */
    public String searchQuery = "";
    public boolean created;
    /**
     * Set by refreshAll; until then onResume does not rebuild the list.
     */
    public boolean ordersLoaded;
    /** Server pages still to come back for the current load. */
    public int pendingLoads;

    public TabLayout tabs;
    public EditText searchField;
    public ChipGroup filterChips;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView ordersList;
    public TextView emptyText;
    public View progressBar;
    /**
     * Recreated whenever its selection mode no longer matches the sales tab; otherwise it only
     * receives new lists.
     */
    public ProductAdapter2 adapter;
    public OrderListCallbacks callbacks;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        ScreenSetup.apply(this);
        callbacks = new OrderListCallbacks(this);

        findViewById(R.id.btnOrdersBack).setOnClickListener(new ClickDispatcher(11, this));
        tabs = findViewById(R.id.tabsOrders);
        searchField = findViewById(R.id.etOrdersSearch);
        filterChips = findViewById(R.id.chipGroupOrdersFilter);
        swipeRefresh = findViewById(R.id.swipeOrders);
        ordersList = findViewById(R.id.recyclerOrders);
        emptyText = findViewById(R.id.tvOrdersEmpty);
        progressBar = findViewById(R.id.progressOrders);
        FieldValidator.prepare(ordersList);
        ordersList.setLayoutManager(new LinearLayoutManager(this));

        // The saved value wins over the intent, so after a recreation the tab the user switched to
        // is kept, not the one the screen was opened with. Both use the key "initial_tab".
        tabMode = savedInstanceState != null
                ? savedInstanceState.getInt("initial_tab", DEFAULT_TAB)
                : getIntent().getIntExtra("initial_tab", DEFAULT_TAB);
        // Only 1 selects sales; for example, an "initial_tab" of 5 falls back to purchases.
        if (tabMode != 1) tabMode = DEFAULT_TAB;
        // The second argument selects the tab, and only the tab matching tabMode is selected.
        tabs.addTab(tabs.newTab().setText(R.string.orders_tab_purchases), tabMode == 0);
        tabs.addTab(tabs.newTab().setText(R.string.orders_tab_sales), tabMode == 1);
        tabs.addOnTabSelectedListener(new OrdersSearchListener(this));
        searchField.addTextChangedListener(new MultiTextWatcher(7, this));
        filterChips.setOnCheckedStateChangeListener((group, checkedIds) -> {
            // When every chip is unchecked the list is empty, and the filter is treated as "all".
            int id = checkedIds.isEmpty() ? R.id.chipOrdersAll : checkedIds.get(0);
            filterType = id == R.id.chipOrdersActive ? FILTER_ACTIVE
                    : id == R.id.chipOrdersCompleted ? FILTER_COMPLETED
                    : id == R.id.chipOrdersCancelled ? FILTER_CANCELLED : FILTER_ALL;
            applyFilters();
        });
        // A pull rerun of loadData; while the swipe indicator spins, loadData keeps the centre
        // spinner hidden.
        swipeRefresh.setOnRefreshListener(this::loadData);

        // Registered before the first load so that users fetched because of this load come back
        // through onDataChanged; onDestroy removes it.
        DataManager.getInstance().addListener(this);
        created = true;
        // Stored orders show at once; the server's copies follow when both pages are in.
        refreshAll();
        loadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("initial_tab", tabMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orders changed on other screens (details, chat) show when the user comes back.
        if (ordersLoaded) applyFilters();
    }

    @Override
    public void onDestroy() {
        DataManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /** Users fetched (or other data changed): the orders take the names now held. */
    @Override
    public void onDataChanged() {
        fillOrderDetails();
        applyFilters();
    }

    /**
     * Fills the stored orders' empty names and mobiles from the users the app holds; true when
     * the seller or buyer of some order is not held yet.
     */
    public final boolean fillOrderDetails() {
        DataManager dataManager = DataManager.getInstance();
        List<Order> stored = dataManager.loadOrders();
        // The list's hash before and after filling shows whether any order changed, so storage is
        // written only when needed.
        int before = stored.hashCode();
        boolean usersMissing = false;
        for (Order order : stored) {
            DataManager.fillOrderDetails(dataManager, order);
            // True as soon as one order's seller or buyer is not held by DataManager.
            usersMissing |= dataManager.getUserById(order.getOwnerId()) == null
                    || dataManager.getUserById(order.getBuyerUserId()) == null;
        }
        if (stored.hashCode() != before) dataManager.saveOrders(stored);
        return usersMissing;
    }

    /** A new tab: the filter chips go back to "all" and the list is rebuilt. */
    public final void refreshAll() {
        if (filterChips.getCheckedChipId() != R.id.chipOrdersAll) {
            filterChips.check(R.id.chipOrdersAll);
        }
        ordersLoaded = true;
        applyFilters();
    }

    /** Fetches both sides' orders from the server and merges them into the stored orders. */
    public final void loadData() {
        User me = DataManager.getInstance().getLoggedInUser();
        if (me == null) {
            swipeRefresh.setRefreshing(false);
            applyFilters();
            return;
        }
        // One decrement per request is expected, and each callback does one on success and on
        // failure, so the count reaches zero exactly once per load.
        pendingLoads = 2;
        // The centre spinner shows only when the list is empty and no pull is running, so an
        // already filled list is not covered.
        if (!swipeRefresh.isRefreshing()) progressBar.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        EltatroRepository repository = EltatroRepository.getInstance();
        // Only page 0, with up to 100 orders, is asked for on each side.
        repository.api.ordersAsBuyer(0, 100).enqueue(new OrdersPageCallback(this));
        repository.api.ordersAsSeller(0, 100).enqueue(new OrdersPageCallback(this));
    }

    /** One server page came back; its orders replace the stored copies' states. */
    public final void mergeOrders(List<ApiDtos.OrderDto> dtos) {
        DataManager dataManager = DataManager.getInstance();
        List<Order> stored = dataManager.loadOrders();
        boolean changed = false;
        for (ApiDtos.OrderDto dto : dtos) {
            Order fresh = EltatroRepository.toOrder(dto);
            Order local = null;
            // Orders are matched by id with a linear scan of the stored list.
            for (Order o : stored) {
                if (Objects.equals(o.getOrderId(), fresh.getOrderId())) {
                    local = o;
                    break;
                }
            }
            // A new order is appended. A known order takes only the server's status, and its other
            // local fields stay. For example, a local "pending" order that the server reports as
            // "shipped" gets the new status and the device's current time as its status time.
            if (local == null) {
                stored.add(fresh);
                changed = true;
            } else if (!Objects.equals(local.getStatus(), fresh.getStatus())) {
                local.setStatus(fresh.getStatus());
                local.setStatusUpdatedAt(System.currentTimeMillis());
                changed = true;
            }
        }
        // Written at most once per page, and only when an order was added or its status changed.
        if (changed) dataManager.saveOrders(stored);
    }

    public final void onLoadFinished() {
        pendingLoads--;
        // Waits until both pages have answered. A screen that is going away touches no views.
        if (pendingLoads > 0 || isFinishing() || isDestroyed()) return;
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        // The fetched users arrive later through onDataChanged, which fills the names and rebuilds
        // the list again.
        if (fillOrderDetails()) DataManager.getInstance().fetchUsersForProducts();
        applyFilters();
    }

    /** Rebuilds the list from the stored orders of the current tab, filter and search. */
    public final void applyFilters() {
        User me = DataManager.getInstance().getLoggedInUser();
        String myId = me != null ? me.getUserId() : null;
        // With no one signed in the source is empty, so the empty text shows.
        List<Order> source = myId == null ? new ArrayList<>()
                : tabMode == 1 ? DataManager.getInstance().getOrdersForOwner(myId)
                : DataManager.getInstance().getOrdersForBuyer(myId);
        // Lowercased in the default locale; matchesQuery lowercases the fields the same way, so
        // the match ignores case.
        String query = searchQuery == null ? "" : searchQuery.trim().toLowerCase(Locale.getDefault());
        ArrayList<Order> shown = new ArrayList<>();
        for (Order order : source) {
            if (!matchesFilter(order)) continue;
            if (!query.isEmpty() && !matchesQuery(order, query)) continue;
            shown.add(order);
        }
        if (adapter == null || adapter.selectionMode != (tabMode == 1)) {
            adapter = new ProductAdapter2(shown, callbacks, tabMode == 1, callbacks);
            ordersList.setAdapter(adapter);
        } else {
            adapter.submitList(shown);
        }
        boolean empty = shown.isEmpty();
        // Hidden while the spinner shows, so "no orders" does not flash before the first load
        // ends.
        emptyText.setVisibility(empty && progressBar.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        // Any search or non-"all" filter gets the filtered wording, whatever the tab.
        emptyText.setText(!query.isEmpty() || filterType != FILTER_ALL ? R.string.orders_empty_filtered
                : tabMode == 1 ? R.string.orders_empty_sales : R.string.orders_empty_purchases);
    }

    public final boolean matchesFilter(Order order) {
        String status = order.getStatus();
        switch (filterType) {
            case FILTER_ACTIVE:
                // "In progress" means any status that isStatusFinal does not treat as final.
                return !order.isStatusFinal();
            case FILTER_COMPLETED:
                return Order.STATUS_COMPLETED.equals(status);
            case FILTER_CANCELLED:
                return order.isCancelled();
            default:
                return true;
        }
    }

    /** Product name, the other party's name, or the order id contains the query. */
    public static boolean matchesQuery(Order order, String query) {
        // Both names are searched on either tab; null fields are skipped.
        String[] fields = {order.getProductName(), order.getBuyerName(), order.getSellerName(), order.getOrderId()};
        for (String field : fields) {
            if (field != null && field.toLowerCase(Locale.getDefault()).contains(query)) return true;
        }
        return false;
    }

    /** One page of orders (bought or sold); a failure keeps the stored orders. */
    public static final class OrdersPageCallback implements MessageSink {
        public final OrdersActivity activity;

        public OrdersPageCallback(OrdersActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(ApiCall call, MessageListResult response) {
            // The body is read as a page of orders; a page with no content merges nothing.
            if (response.isSuccessful() && response.body != null) {
                List<ApiDtos.OrderDto> content = ((ApiDtos.PageResponse<ApiDtos.OrderDto>) response.body).content;
                if (content != null) activity.mergeOrders(content);
            }
            // Called whatever the answer, so a failed or empty page still counts toward
            // pendingLoads.
            activity.onLoadFinished();
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {
            activity.onLoadFinished();
        }
    }
}
