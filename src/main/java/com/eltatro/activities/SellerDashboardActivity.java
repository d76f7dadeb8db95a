/*
 * Builds a seller's dashboard screen from the data held by the DataManager singleton and keeps it
 * current. onCreate binds every view and attaches the click and chip listeners once. onResume
 * registers the activity as a change listener and calls refreshDashboard, which onDataChanged also
 * calls until onPause unregisters it. refreshDashboard reloads the seller's products and orders,
 * tallies pipeline, stock, listing-health and time-of-day figures, asks SalesSummary for the
 * period figures, then clears and rebuilds each section, ending with refreshProductList. The
 * period fields are shared state read by buildPeriodRange, periodLabel and the comparison text, so
 * changes to them show up on the next refresh.
 */
package com.eltatro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.eltatro.R;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AppDialog;
import unnamed.BaseActivity;
import unnamed.BulkStockSaveListener;
import unnamed.BuyerSummary;
import unnamed.CategoryFilterAction;
import unnamed.ChangeListener;
import unnamed.CoroutineUtils;
import unnamed.DashboardChipListener;
import unnamed.DashboardClickListener;
import unnamed.DashboardProductAdapter;
import unnamed.DashboardRowClickListener;
import unnamed.DateRange;
import unnamed.DialogBuilder;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.ListingsAdapter;
import unnamed.NotificationComparator;
import unnamed.ProductFilter;
import unnamed.ProductSectionTask;
import unnamed.RunnableClickListener;
import unnamed.SalesSummary;
import unnamed.ScreenSetup;
import unnamed.SellerDashboardTask;
import unnamed.RatingSummary;
import unnamed.ProductFilterEngine;
import unnamed.TaggedWrapper;
import unnamed.StringUtils;
import unnamed.TopProductStats;

/**
 * Seller dashboard: a shop header, a sales hero card with a selectable
 * period, a "needs your attention" action list, a compact order-pipeline
 * summary, a smart-insights panel, a top-products breakdown, a stock
 * snapshot, and a my-products section with bulk stock management.
 */
@SuppressWarnings("deprecation")
public class SellerDashboardActivity extends BaseActivity implements ChangeListener {

    /**
     * Reloaded on every refresh; when it comes back null the activity finishes instead of drawing.
     */
    public User currentUser;
    /**
     * Shows the shop name, rating and follower count joined with " · ", leaving out any part that
     * is empty or zero.
     */
    public TextView shopInfoView;

    // Sales hero.
    public TextView heroLabelView;
    /**
     * Filled from SalesSummary.revenue through formatMoney, so it always shows whole rupees.
     */
    public TextView heroRevenueView;
    /**
     * Visible only when there is a change percent, or a first-sales message to show; otherwise it
     * is set to GONE.
     */
    public TextView heroChangeView;
    public TextView heroOrdersView;
    public TextView heroUnitsView;
    public TextView heroAverageView;

    // Attention section.
    public LinearLayout attentionLayout;

    // Order pipeline.
    public TextView pipeWaitingView;
    /**
     * The pipeline counters count all of the seller's orders regardless of the selected period.
     */
    public TextView pipeToShipView;
    public TextView pipeShippedView;
    public TextView pipeDeliveredView;

    // Insights.
    public LinearLayout insightsLayout;

    // Top products.
    public TextView topProductsTitleView;
    /**
     * Rebuilt from scratch on each refresh, one inflated row per entry in summary.topProducts.
     */
    public LinearLayout topProductsLayout;
    /**
     * Shown instead of topProductsLayout when the period has no top products.
     */
    public TextView topProductsEmptyView;

    // Stock snapshot.
    public TextView stockInView;
    /**
     * Low-stock listings are counted here and left out of the in-stock tile, so the three tiles
     * split the stocked and out-of-stock listings without overlap.
     */
    public TextView stockLowView;
    public TextView stockOutView;
    /**
     * Only stocked listings add to this value; out-of-stock ones contribute nothing.
     */
    public TextView stockValueView;

    // Period filter.
    public ChipGroup periodChipGroup;

    // My products.
    public ChipGroup productsChipGroup;
    /**
     * A horizontal carousel of filteredProducts, given a new adapter each time refreshProductList
     * runs.
     */
    public RecyclerView dashboardProductsList;
    public TextView productsEmptyView;
    /**
     * Enabled only while the seller has at least one product; showBulkStockDialog also returns
     * early with none.
     */
    public MaterialButton bulkStockButton;
    /**
     * Enabled or disabled by refreshProductList according to whether any products exist.
     */
    public MaterialButton exportReportButton;

    /**
     * Replaced, not mutated, on each refresh with the seller's orders from DataManager.
     */
    public ArrayList<Order> orders = new ArrayList<>();
    /**
     * A fresh copy of the seller's products, so sorting or filtering elsewhere does not touch the
     * manager's list.
     */
    public ArrayList<Product> products = new ArrayList<>();
    /**
     * Maps a product id to the number of distinct buyers found by buildBuyerList, and is handed to
     * the carousel adapter.
     */
    public HashMap<String, Integer> productOrderCounts = new HashMap<>();
    /**
     * openProductSection compares a list against this field by reference, so it must stay the same
     * object the carousel adapter received.
     */
    public ArrayList<Product> filteredProducts = new ArrayList<>();
    /**
     * Applied by refreshProductList; its name is sent as an extra when the filtered list is opened
     * in full.
     */
    public ProductFilter productFilter = ProductFilter.ALL;

    // Period code: 2 is the default week, 4 is all time, 5 a custom range.
    public int periodType = 2;
    /**
     * Remembers which period chip is checked.
     */
    public int selectedPeriodChipId = R.id.chipPeriodWeek;
    /**
     * A value of -1 marks the custom start as unset; buildPeriodRange needs both custom ends above
     * zero before it uses them.
     */
    public long customStartMillis = -1L;
    public long customEndMillis = -1L;

    // Time zone used for the weekday / hour-of-day insight buckets.
    public static final TimeZone TIME_ZONE = TimeZone.getDefault();

    /**
     * Grouping follows the Indian-English locale; formatMoney feeds it only whole numbers.
     */
    public final NumberFormat integerFormat =
            NumberFormat.getIntegerInstance(new Locale("en", "IN"));

    // ================================================================
    // LIFECYCLE
    // ================================================================

    @Override
    public final void attachBaseContext(Context context) {
        // The base context is wrapped before the activity uses it, so anything built from this
        // context sees the wrapped one.
        super.attachBaseContext(DialogHelper.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_seller_dashboard);
        ScreenSetup.apply(this);

        shopInfoView = findViewById(R.id.tvDashboardSeller);

        findViewById(R.id.cardSalesHero);
        heroLabelView = findViewById(R.id.tvHeroLabel);
        heroRevenueView = findViewById(R.id.tvHeroRevenue);
        heroChangeView = findViewById(R.id.tvHeroChange);
        heroOrdersView = findViewById(R.id.tvHeroOrders);
        heroUnitsView = findViewById(R.id.tvHeroUnits);
        heroAverageView = findViewById(R.id.tvHeroAvg);

        attentionLayout = findViewById(R.id.layoutAttention);

        pipeWaitingView = findViewById(R.id.tvPipeWaiting);
        pipeToShipView = findViewById(R.id.tvPipeToShip);
        pipeShippedView = findViewById(R.id.tvPipeShipped);
        pipeDeliveredView = findViewById(R.id.tvPipeDelivered);

        insightsLayout = findViewById(R.id.layoutInsights);

        topProductsTitleView = findViewById(R.id.tvTopProductsTitle);
        topProductsLayout = findViewById(R.id.layoutTopProducts);
        topProductsEmptyView = findViewById(R.id.tvTopProductsEmpty);

        stockInView = findViewById(R.id.tvStockIn);
        stockLowView = findViewById(R.id.tvStockLow);
        stockOutView = findViewById(R.id.tvStockOut);
        stockValueView = findViewById(R.id.tvStockValue);

        // One listener class serves all buttons; the int picks which action runs, so each button
        // needs its own code.
        findViewById(R.id.btnDashboardBack).setOnClickListener(new DashboardClickListener(this, 4));
        findViewById(R.id.btnManageOrders).setOnClickListener(new DashboardClickListener(this, 5));
        findViewById(R.id.rowOrderPipeline).setOnClickListener(new DashboardClickListener(this, 6));

        productsChipGroup = findViewById(R.id.chipGroupProducts);
        dashboardProductsList = findViewById(R.id.recyclerDashboardProducts);
        productsEmptyView = findViewById(R.id.tvProductsEmpty);
        bulkStockButton = findViewById(R.id.btnBulkStockUpdate);
        exportReportButton = findViewById(R.id.btnExportReport);
        bulkStockButton.setOnClickListener(new DashboardClickListener(this, 0));
        exportReportButton.setOnClickListener(new DashboardClickListener(this, 1));
        findViewById(R.id.tvSeeAllProducts).setOnClickListener(new DashboardClickListener(this, 2));
        // Products scroll sideways in a single row.
        dashboardProductsList.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));

        periodChipGroup = findViewById(R.id.chipGroupPeriod);
        // The period chip group and the products chip group share DashboardChipListener, told
        // apart by 0 and 1.
        periodChipGroup.setOnCheckedStateChangeListener(new DashboardChipListener(this, 0));
        // The custom chip also gets a click listener, so tapping it again can still react when it
        // is already checked.
        findViewById(R.id.chipPeriodCustom).setOnClickListener(new DashboardClickListener(this, 3));
        productsChipGroup.setOnCheckedStateChangeListener(new DashboardChipListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registering here and removing in onPause means data changes only redraw the screen while
        // it is in the foreground.
        DataManager.getInstance().addListener(this);
        // A full refresh on each resume picks up anything changed while the screen was hidden.
        refreshDashboard();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Matches the addListener in onResume, so the manager does not keep calling a paused
        // activity.
        DataManager.getInstance().removeListener(this);
    }

    @Override
    public final void onDataChanged() {
        // A change can arrive while the activity is closing; drawing into torn-down views is
        // skipped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        refreshDashboard();
    }

    // ================================================================
    // REFRESH
    // ================================================================

    public final void refreshDashboard() {
        // Each refresh reads everything again and keeps no results from an earlier pass apart from
        // the fields it overwrites.
        DataManager dataManager = DataManager.getInstance();
        currentUser = dataManager.getLoggedInUser();
        if (currentUser == null) {
            // With no logged-in user there is nothing to show, so the screen closes.
            finish();
            return;
        }

        products = new ArrayList<>(dataManager.getProductsForSeller(currentUser.getUserId()));
        orders = dataManager.getOrdersForOwner(currentUser.getUserId());
        // A new map replaces the old one so products that no longer exist leave no stale counts.
        productOrderCounts = new HashMap<>();
        for (Product product : products) {
            // The count is the number of distinct buyers, not orders: two orders by the same buyer
            // count once.
            productOrderCounts.put(product.getId(), buildBuyerList(product.getId()).size());
        }
        // One timestamp is used for the period range and the age checks, so they agree within this
        // pass.
        long now = System.currentTimeMillis();
        DateRange period = buildPeriodRange(now);
        // All time has no earlier window to compare against.
        boolean prevAvailable = periodType != 4
                && period.start > 0;
        // The previous window has the same length and ends one millisecond before the current one
        // starts: a period of [1000, 1999] gives [0, 999].
        DateRange previousPeriod = prevAvailable
                ? new DateRange(period.start - (period.end - period.start + 1L), period.start - 1L)
                : null;

        // Revenue, counts, change percent, top products, buyers and cancellations for the period
        // all come from this one object.
        SalesSummary summary =
                new SalesSummary(orders, period, previousPeriod);

        // --- Order pipeline (fixed lifetime buckets) + oldest waiting order ---
        int waiting = 0;
        int toShip = 0;
        int shippedCount = 0;
        int delivered = 0;
        // Zero means no pending order seen yet; the first pending order always replaces it, and
        // later ones only if older.
        long oldestWaitingTime = 0L;
        // Statuses other than the four named ones fall to default and are not counted in any
        // pipeline bucket.
        for (Order order : orders) {
            switch (order.getStatus()) {
                case "PENDING":
                    waiting++;
                    if (oldestWaitingTime == 0
                            || order.getTimestamp() < oldestWaitingTime) {
                        oldestWaitingTime = order.getTimestamp();
                    }
                    break;
                case "CONFIRMED":
                    toShip++;
                    break;
                case "SHIPPED":
                    shippedCount++;
                    break;
                case "COMPLETED":
                    delivered++;
                    break;
                default:
                    break;
            }
        }

        // --- Stock + listing-health signals ---
        int inStock = 0;
        int lowStock = 0;
        int outOfStock = 0;
        int missingPhoto = 0;
        int offersOnCount = 0;
        // Sums price times quantity for stocked listings only: a price of 250 with 4 left adds
        // 1000.
        double stockValue = 0;
        int totalViews = 0;
        int totalSold = 0;
        // Out-of-stock and low-stock listings together.
        ArrayList<Product> alertProducts = new ArrayList<>();
        // Filled with in-stock listings that still have no views three or more days after
        // creation.
        ArrayList<Product> neverViewedProducts = new ArrayList<>();
        for (Product product : products) {
            // Negative view or sold counts are clamped to zero so they cannot lower the totals.
            totalViews += Math.max(0, product.getViews());
            totalSold += Math.max(0, product.getSoldCount());
            // Each product lands in exactly one of out of stock or in stock; low stock is a subset
            // of in stock.
            if (product.isOutOfStock()) {
                outOfStock++;
                alertProducts.add(product);
            } else {
                inStock++;
                stockValue += product.getPrice() * product.getQuantity();
                if (product.isLowStock()) {
                    lowStock++;
                    alertProducts.add(product);
                }
            }
            // "Never viewed" means 0 views after the listing has had 3+ days
            // to be seen, while it is still in stock.
            if (product.getViews() <= 0
                    && product.getCreatedDate() > 0
                    && now - product.getCreatedDate() >= 259200000L
                    && !product.isOutOfStock()) {
                neverViewedProducts.add(product);
            }
            // A URL made only of spaces counts as missing.
            if (product.getImageUrl() == null || product.getImageUrl().trim().isEmpty()) {
                missingPhoto++;
            }
            if (product.isOnOffer()) {
                offersOnCount++;
            }
        }

        // --- Weekday + 3-hour bucket distribution over all valid orders ---
        int[] weekdayCounts = new int[8];
        // Indexed by the hour divided by 3, so 8 buckets of three hours: 14:xx goes to bucket 4.
        int[] hourCounts = new int[8];
        // Only orders that are not cancelled and have a positive timestamp are counted, and all
        // shares are taken over this count.
        int validOrderCount = 0;
        // Using the fixed TIME_ZONE keeps weekday and hour buckets in the device's zone.
        Calendar calendar = Calendar.getInstance(TIME_ZONE);
        for (Order order : orders) {
            if (order.isCancelled() || order.getTimestamp() <= 0) {
                continue;
            }
            calendar.setTimeInMillis(order.getTimestamp());
            // Calendar weekdays run from SUNDAY = 1 to SATURDAY = 7, so the array has 8 slots and
            // slot 0 stays empty.
            weekdayCounts[calendar.get(Calendar.DAY_OF_WEEK)]++;
            hourCounts[calendar.get(Calendar.HOUR_OF_DAY) / 3]++;
            validOrderCount++;
        }
        // The values -1 keep the busiest-day and peak-hour insights hidden until there are enough
        // orders.
        int busiestDay = -1;
        double busiestDayShare = 0;
        int peakHourBucket = -1;
        double peakHourShare = 0;
        // Five valid orders is the minimum before weekday and hour patterns are reported.
        if (validOrderCount >= 5) {
            int busiestDayOfWeek = Calendar.SUNDAY;
            for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
                // A strict greater-than keeps the earliest day on a tie, so equal counts favour
                // Sunday, then Monday and so on.
                if (weekdayCounts[day] > weekdayCounts[busiestDayOfWeek]) {
                    busiestDayOfWeek = day;
                }
            }
            // Ties between hour buckets also keep the earlier bucket.
            int busiestBucket = 0;
            for (int bucket = 0; bucket < 8; bucket++) {
                if (hourCounts[bucket] > hourCounts[busiestBucket]) {
                    busiestBucket = bucket;
                }
            }
            busiestDay = busiestDayOfWeek;
            busiestDayShare = weekdayCounts[busiestDayOfWeek] / (double) validOrderCount;
            // Converts the bucket back to its start hour: bucket 4 gives 12, shown later as the
            // window 12 to 15.
            peakHourBucket = busiestBucket * 3;
            peakHourShare = hourCounts[busiestBucket] / (double) validOrderCount;
        }

        // --- Header ---
        ArrayList<String> headerBits = new ArrayList<>();
        // Falls back to the user's name when there is no shop name; if both are empty the name
        // part is left out.
        String shopName = !TextUtils.isEmpty(currentUser.getShopName())
                ? currentUser.getShopName() : currentUser.getName();
        if (!TextUtils.isEmpty(shopName)) {
            headerBits.add(shopName);
        }
        RatingSummary rating =
                DataManager.getInstance().getSellerRating(currentUser.getUserId());
        // The rating part is added only when at least one rating exists, e.g. "★ 4.3 (12)".
        if (rating.count > 0) {
            headerBits.add(String.format(Locale.getDefault(), "★ %.1f (%d)", rating.average, rating.count));
        }
        int followers = currentUser.getFollowersCount();
        if (followers > 0) {
            headerBits.add(getResources().getQuantityString(
                    R.plurals.dash_followers, followers, followers));
        }
        // If all three parts are missing the header becomes an empty string.
        shopInfoView.setText(TextUtils.join(" · ", headerBits));

        // --- Sales hero ---
        heroLabelView.setText(getString(R.string.dash_sales_label, periodLabel(period)));
        heroRevenueView.setText(formatMoney(summary.revenue));
        heroOrdersView.setText(String.valueOf(summary.orderCount));
        heroUnitsView.setText(String.valueOf(summary.unitCount));
        // An en dash replaces the average when the period has no orders, avoiding a meaningless
        // zero.
        heroAverageView.setText(summary.orderCount > 0
                ? formatMoney(summary.averageOrderValue) : "–");

        String comparisonLabel;
        // The ordinal comes from StringUtils, and its cases decide which comparison text goes with
        // the period.
        switch (StringUtils.ordinal(periodType)) {
            case 0:
                comparisonLabel = getString(R.string.dash_vs_yesterday);
                break;
            case 1:
                comparisonLabel = getString(R.string.dash_vs_previous_days, 7);
                break;
            case 2:
                comparisonLabel = getString(R.string.dash_vs_previous_days, 30);
                break;
            default:
                // Custom range: compare against the equal-length stretch
                // right before it.
                int customDays = (int) Math.max(1, Math.round(
                        (period.end - period.start + 1L) / 8.64E7));
                comparisonLabel = getString(R.string.dash_vs_previous_days, customDays);
                break;
        }
        // A null change percent means there is nothing to compare against.
        if (summary.changePercent != null) {
            // The sign is dropped here; whether the change went up or down is picked by the
            // separate up and down strings.
            long percent = Math.round(Math.abs(summary.changePercent));
            heroChangeView.setText(summary.changePercent >= 0
                    ? getString(R.string.dash_change_up, percent, comparisonLabel)
                    : getString(R.string.dash_change_down, percent, comparisonLabel));
            heroChangeView.setVisibility(View.VISIBLE);
        } else if (periodType != 4 && summary.revenue > 0) {
            // Sales with no comparison get a first-sales message, except in the all-time period.
            heroChangeView.setText(R.string.dash_change_first);
            heroChangeView.setVisibility(View.VISIBLE);
        } else {
            heroChangeView.setVisibility(View.GONE);
        }

        // --- Attention list ---
        attentionLayout.removeAllViews();
        // Rows are colored by urgency: red for waiting orders and empty stock, amber for work to
        // do, blue for suggestions.
        int rowRed = androidx.core.content.ContextCompat.getColor(this, R.color.notification_badge);
        int rowAmber = androidx.core.content.ContextCompat.getColor(this, R.color.color_stock_warning);
        int rowBlue = androidx.core.content.ContextCompat.getColor(this, R.color.profile_primary);
        if (waiting > 0) {
            // Describes how long the oldest waiting order has been pending, relative to now, in
            // minute steps.
            String age = DateUtils.getRelativeTimeSpanString(
                    oldestWaitingTime, now, DateUtils.MINUTE_IN_MILLIS).toString();
            // Waiting and to-ship rows both run the same task, so either tap leads to the same
            // action.
            addDashboardRow(attentionLayout, R.drawable.ic_orders, rowRed,
                    quantityText(R.plurals.dash_att_waiting, waiting),
                    getString(R.string.dash_att_waiting_detail, age),
                    new SellerDashboardTask(this, 0));
        }
        if (toShip > 0) {
            addDashboardRow(attentionLayout, R.drawable.ic_orders, rowAmber,
                    quantityText(R.plurals.dash_att_to_ship, toShip),
                    getString(R.string.dash_att_to_ship_detail),
                    new SellerDashboardTask(this, 0));
        }
        if (outOfStock > 0) {
            addDashboardRow(attentionLayout, R.drawable.ic_my_products, rowRed,
                    quantityText(R.plurals.dash_att_out, outOfStock),
                    getString(R.string.dash_att_out_detail),
                    new SellerDashboardTask(this, 1));
        }
        if (lowStock > 0) {
            // alertProducts holds both kinds, so out-of-stock items are skipped to leave only the
            // low-stock names in product order.
            ArrayList<String> names = new ArrayList<>();
            for (Product product : alertProducts) {
                if (!product.isOutOfStock()) {
                    names.add(product.getName());
                }
            }
            ArrayList<String> shown = new ArrayList<>();
            // At most two names are shown; an empty name becomes the unnamed-product label.
            for (int index = 0; index < Math.min(2, names.size()); index++) {
                String name = names.get(index);
                shown.add(TextUtils.isEmpty(name)
                        ? getString(R.string.dash_unnamed_product) : name);
            }
            String nameText = TextUtils.join(", ", shown);
            // With 5 low-stock listings, two names are shown and extra is 3, producing the "and
            // more" text.
            int extra = names.size() - shown.size();
            if (extra > 0) {
                nameText = getString(R.string.dash_and_more, nameText, extra);
            }
            addDashboardRow(attentionLayout, R.drawable.ic_my_products, rowAmber,
                    quantityText(R.plurals.dash_att_low, lowStock),
                    getString(R.string.dash_att_low_detail, nameText),
                    new SellerDashboardTask(this, 1));
        }
        if (!neverViewedProducts.isEmpty()) {
            // A copy is passed to the row task so the task keeps its own list.
            final ArrayList<Product> rows = new ArrayList<>(neverViewedProducts);
            addDashboardRow(attentionLayout, R.drawable.ic_eye, rowBlue,
                    quantityText(R.plurals.dash_att_no_views, neverViewedProducts.size()),
                    getString(R.string.dash_att_no_views_detail),
                    new ProductSectionTask(this, rows, 0));
        }
        if (missingPhoto > 0) {
            // Gathers the listings whose image URL is null or empty for the missing-photo row.
            ArrayList<Product> rows = new ArrayList<>();
            for (Product product : products) {
                if (TextUtils.isEmpty(product.getImageUrl())) {
                    rows.add(product);
                }
            }
            addDashboardRow(attentionLayout, R.drawable.ic_camera, rowBlue,
                    quantityText(R.plurals.dash_att_no_photo, missingPhoto),
                    getString(R.string.dash_att_no_photo_detail),
                    new ProductSectionTask(this, rows, 1));
        }
        // A missing support-unread object counts as zero unread messages.
        int adminUnread =
                DataManager.getInstance().supportUnread == null
                        ? 0 : (int) DataManager.getInstance().supportUnread.unread;
        if (adminUnread > 0) {
            addDashboardRow(attentionLayout, R.drawable.ic_chat, rowBlue,
                    getString(R.string.dash_att_admin),
                    getString(R.string.dash_att_admin_detail),
                    new SellerDashboardTask(this, 2));
        }
        // With no products, only a first-product prompt is added, after any rows above, and it has
        // no tap action.
        if (products.isEmpty()) {
            addDashboardRow(attentionLayout, R.drawable.ic_add, rowBlue,
                    getString(R.string.dash_att_first_product),
                    getString(R.string.dash_att_first_product_detail),
                    null);
        } else if (attentionLayout.getChildCount() == 0) {
            // Added only when products exist and no attention row was added above, so the section
            // is never empty.
            addDashboardRow(attentionLayout, R.drawable.ic_check,
                    androidx.core.content.ContextCompat.getColor(this, R.color.color_success),
                    getString(R.string.dash_att_clear),
                    getString(R.string.dash_att_clear_detail),
                    null);
        }

        // --- Pipeline counters ---
        pipeWaitingView.setText(String.valueOf(waiting));
        pipeToShipView.setText(String.valueOf(toShip));
        pipeShippedView.setText(String.valueOf(shippedCount));
        pipeDeliveredView.setText(String.valueOf(delivered));

        // --- Insights ---
        insightsLayout.removeAllViews();
        // The insight rows are built top to bottom in a fixed order, each only when its own
        // condition holds.
        int colorBlue = androidx.core.content.ContextCompat.getColor(this, R.color.profile_primary);
        int colorGold = androidx.core.content.ContextCompat.getColor(this, R.color.color_rating);
        int colorGreen = androidx.core.content.ContextCompat.getColor(this, R.color.color_success);
        int colorAmber = androidx.core.content.ContextCompat.getColor(this, R.color.color_stock_warning);
        // The range is rebuilt with a fresh clock to get the period's name for the insight texts.
        String periodNoun = periodLabel(buildPeriodRange(System.currentTimeMillis()));
        if (!summary.topProducts.isEmpty()) {
            // The first entry of topProducts is taken as the best seller; the row can be tapped
            // only when that entry has a product id.
            final TopProductStats bestSellerStats = (TopProductStats) summary.topProducts.get(0);
            addDashboardRow(insightsLayout, R.drawable.ic_crown, colorGold,
                    getString(R.string.dash_ins_best_seller, TextUtils.isEmpty(bestSellerStats.name)
                            ? getString(R.string.dash_unnamed_product) : bestSellerStats.name),
                    getString(R.string.dash_ins_best_seller_detail,
                            bestSellerStats.unitsSold, formatMoney(bestSellerStats.revenue),
                            Math.round(bestSellerStats.share * 100), periodNoun),
                    bestSellerStats.productId == null ? null
                            : new CategoryFilterAction(this, 15, bestSellerStats));
        }
        // A null top-buyer name means the period has no buyer to show, so the row is skipped.
        if (summary.topBuyerName != null) {
            addDashboardRow(insightsLayout, R.drawable.ic_profile, colorBlue,
                    getString(R.string.dash_ins_top_buyer, summary.topBuyerName),
                    getString(R.string.dash_ins_top_buyer_detail,
                            quantityText(R.plurals.dash_orders_count, summary.topBuyerOrderCount),
                            formatMoney(summary.topBuyerSpend), periodNoun),
                    null);
        }
        // Returning buyers are shown only once there are at least two buyers in the period.
        if (summary.buyerCount >= 2) {
            addDashboardRow(insightsLayout, R.drawable.ic_favorite, colorGreen,
                    getString(R.string.dash_ins_returning, summary.returningBuyerCount, summary.buyerCount),
                    getString(summary.returningBuyerCount > 0
                            ? R.string.dash_ins_returning_detail
                            : R.string.dash_ins_returning_none),
                    null);
        }
        // busiestDay stays -1 under five valid orders; any real weekday is at least 1.
        if (busiestDay > 0) {
            Calendar dayCal = Calendar.getInstance();
            // Only the weekday is set on a current calendar, so getDisplayName returns that day's
            // full name in the device locale.
            dayCal.set(Calendar.DAY_OF_WEEK, busiestDay);
            String dayName = dayCal.getDisplayName(
                    Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            addDashboardRow(insightsLayout, R.drawable.ic_history, colorBlue,
                    getString(R.string.dash_ins_busiest_day, dayName),
                    getString(R.string.dash_ins_busiest_day_detail,
                            Math.round(busiestDayShare * 100), dayName),
                    null);
        }
        // The window wraps past midnight: a start of 21 ends at (21 + 3) % 24 = 0.
        if (peakHourBucket >= 0) {
            addDashboardRow(insightsLayout, R.drawable.ic_bolt, colorBlue,
                    getString(R.string.dash_ins_peak_hours,
                            formatHour(peakHourBucket),
                            formatHour((peakHourBucket + 3) % 24)),
                    getString(R.string.dash_ins_peak_hours_detail,
                            Math.round(peakHourShare * 100)),
                    null);
        }
        int views = totalViews;
        int sold = totalSold;
        if (sold > 0 && views > 0) {
            // Shows views per sale, at least 1: 250 views and 10 sales give 25.
            int conversion = Math.max(1, Math.round(views / (float) sold));
            addDashboardRow(insightsLayout, R.drawable.ic_eye, colorBlue,
                    getString(R.string.dash_ins_conversion, conversion),
                    getString(R.string.dash_ins_conversion_detail, views, sold),
                    null);
        }
        // Cancellations are flagged only when there are at least two and they make up 15% or more:
        // 3 of 20 is exactly 0.15 and shows.
        if (summary.cancelledCount >= 2 && summary.cancelledShare >= 0.15) {
            addDashboardRow(insightsLayout, R.drawable.ic_flag, colorAmber,
                    getString(R.string.dash_ins_cancelled,
                            summary.cancelledCount, Math.round(summary.cancelledShare * 100)),
                    getString(R.string.dash_ins_cancelled_detail),
                    null);
        }
        // The offers insight appears only for sellers with at least three listings.
        if (products.size() >= 3) {
            if (offersOnCount == 0) {
                addDashboardRow(insightsLayout, R.drawable.ic_badge_percent, colorAmber,
                        getString(R.string.dash_ins_no_offers),
                        getString(R.string.dash_ins_no_offers_detail),
                        null);
            } else {
                addDashboardRow(insightsLayout, R.drawable.ic_badge_percent, colorGreen,
                        quantityText(R.plurals.dash_ins_offers, offersOnCount),
                        getString(R.string.dash_ins_no_offers_detail),
                        null);
            }
        }
        // Ratings are fetched again here for the rating insight, separate from the header lookup.
        RatingSummary selfRating =
                DataManager.getInstance().getSellerRating(currentUser.getUserId());
        if (selfRating.count > 0) {
            addDashboardRow(insightsLayout, R.drawable.ic_star_filled, colorGold,
                    getString(R.string.dash_ins_rating,
                            String.format(Locale.getDefault(), "%.1f", selfRating.average)),
                    quantityText(R.plurals.dash_reviews_count, selfRating.count),
                    null);
        }
        // If no insight qualified, an empty-state row keeps the panel from appearing blank.
        if (insightsLayout.getChildCount() == 0) {
            addDashboardRow(insightsLayout, R.drawable.ic_sparky, colorBlue,
                    getString(R.string.dash_ins_empty),
                    getString(R.string.dash_ins_empty_detail),
                    null);
        }

        // --- Top products ---
        topProductsTitleView.setText(getString(R.string.dash_top_products_title,
                periodLabel(buildPeriodRange(System.currentTimeMillis()))));
        topProductsLayout.removeAllViews();
        // The empty text and the list are toggled together so exactly one is visible.
        boolean emptyTop = summary.topProducts.isEmpty();
        topProductsEmptyView.setVisibility(emptyTop ? View.VISIBLE : View.GONE);
        topProductsLayout.setVisibility(emptyTop ? View.GONE : View.VISIBLE);
        LayoutInflater topInflater = LayoutInflater.from(this);
        // Ranks start at 1 and go up in list order, so the list is shown in the order
        // summary.topProducts holds it.
        int rank = 1;
        for (TopProductStats stats : (ArrayList<TopProductStats>) summary.topProducts) {
            View topRow = topInflater.inflate(
                    R.layout.item_dashboard_top_product, topProductsLayout, false);
            ((TextView) topRow.findViewById(R.id.tvTopRank))
                    .setText(String.valueOf(rank++));
            ((TextView) topRow.findViewById(R.id.tvTopName))
                    .setText(TextUtils.isEmpty(stats.name)
                            ? getString(R.string.dash_unnamed_product) : stats.name);
            ((TextView) topRow.findViewById(R.id.tvTopMeta))
                    .setText(getString(R.string.dash_top_product_meta,
                            stats.unitsSold, formatMoney(stats.revenue)));
            // The share fraction becomes a whole percent that drives both the bar and its label:
            // 0.374 gives 37.
            int sharePercent = (int) Math.round(stats.share * 100);
            ((LinearProgressIndicator) topRow.findViewById(R.id.progressTopShare))
                    .setProgress(sharePercent);
            ((TextView) topRow.findViewById(R.id.tvTopShare))
                    .setText(sharePercent + "%");
            ImageView topImage = topRow.findViewById(R.id.ivTopProduct);
            String topImageUrl = stats.imageUrl;
            // Without a stored image, fall back to the live product's image
            // looked up by its id.
            if (TextUtils.isEmpty(topImageUrl) && stats.productId != null) {
                // The product may have been deleted since the sale, so a null result falls back to
                // the placeholder.
                Product liveProduct =
                        DataManager.getInstance().getProductById(stats.productId);
                if (liveProduct != null) {
                    topImageUrl = liveProduct.getImageUrl();
                }
            }
            if (!TextUtils.isEmpty(topImageUrl)) {
                ImageLoader.loadImageWithFallbackColor(this, topImageUrl, topImage, 200, null);
            } else {
                topImage.setImageResource(R.drawable.ic_image_placeholder);
            }
            // Only rows with a product id are clickable.
            if (stats.productId != null) {
                // Rows with no product id stay inert.
                topRow.setOnClickListener(new DashboardRowClickListener(this, 28, stats));
            }
            // Each row is inflated with attachToRoot false and added here explicitly.
            topProductsLayout.addView(topRow);
        }

        // --- Stock snapshot ---
        stockInView.setText(String.valueOf(inStock - lowStock));
        // With 10 listings, 2 out of stock and 3 low, the tiles read 5, 3 and 2.
        stockLowView.setText(String.valueOf(lowStock));
        stockOutView.setText(String.valueOf(outOfStock));
        // Combines the listing count with the total stock value for the summary line.
        stockValueView.setText(getString(R.string.dash_stock_value,
                quantityText(R.plurals.dash_listings_count, products.size()),
                formatMoney(stockValue)));

        // Bulk editing needs at least one product.
        bulkStockButton.setEnabled(!products.isEmpty());

        // --- My products ---
        refreshProductList();
    }

    /** Groups a product's orders by buyer (user id, else mobile), summing quantities. */
    public static ArrayList<BuyerSummary> buildBuyerList(String productId) {
        // Orders come from DataManager per product, not from the orders field, so the result does
        // not depend on the selected period.
        ArrayList<Order> productOrders = DataManager.getInstance().getOrdersForProduct(productId);
        LinkedHashMap<String, BuyerSummary> buyers = new LinkedHashMap<>();
        for (Order order : productOrders) {
            // The buyer's user id is preferred and the mobile number is the fallback key; an order
            // without either key is skipped.
            String buyerKey = !TextUtils.isEmpty(order.getBuyerUserId())
                    ? order.getBuyerUserId() : order.getBuyerMobile();
            if (buyerKey == null) {
                continue;
            }
            // LinkedHashMap keeps buyers in the order their first order appears.
            BuyerSummary buyer = buyers.get(buyerKey);
            if (buyer == null) {
                // The summary takes name and contact from the buyer's first order; later orders
                // only add quantity.
                buyer = new BuyerSummary(order.getBuyerUserId(), order.getBuyerName(),
                        order.getBuyerMobile());
                buyers.put(buyerKey, buyer);
            }
            buyer.totalQuantity = order.getQuantity() + buyer.totalQuantity;
        }
        // Returns a new list; an empty order list gives an empty list.
        return new ArrayList<>(buyers.values());
    }

    // ================================================================
    // PERIOD RANGE
    // ================================================================

    public final DateRange buildPeriodRange(long now) {
        // A custom range without both ends set falls back to the week.
        if (periodType == 5 && customStartMillis > 0 && customEndMillis > 0) {
            // A custom end later than now is clamped to now, so a range can never reach into the
            // future.
            return new DateRange(
                    customStartMillis, Math.min(customEndMillis, now));
        }
        // A custom period missing either bound is treated as period 2.
        return CoroutineUtils.periodRange(now,
                periodType == 5
                        ? 2
                        : periodType);
    }

    // ================================================================
    // CAROUSEL / ACTIONS
    // ================================================================

    public final void openProductSection(String title, List<Product> list) {
        // A null or empty list does nothing. The filtered list itself opens under the current
        // filter; any other list (an attention row's) is passed on by id and opens unfiltered.
        if (list == null || list.isEmpty()) {
            // Nothing is opened for a null or empty list.
            return;
        }
        Intent intent = new Intent(this, DashboardSectionProductsActivity.class);
        intent.putExtra("title", title);
        // This is a reference check, not equals: only the exact filteredProducts object is sent as
        // a filter name.
        if (list == filteredProducts) {
            intent.putExtra("filter", productFilter.name());
        } else {
            ArrayList<String> ids = new ArrayList<>();
            for (Product product : list) ids.add(product.getId());
            // Other lists are sent as product ids so the next screen opens exactly these listings.
            intent.putStringArrayListExtra("product_ids", ids);
        }
        startActivity(intent);
    }

    /**
     * Opens the orders screen with initial_tab set to 1.
     */
    public final void openOrders() {
        Intent intent = new Intent(this, OrdersActivity.class);
        intent.putExtra("initial_tab", 1);
        startActivity(intent);
    }

    // ================================================================
    // HELPERS
    // ================================================================

    public final void addDashboardRow(LinearLayout layout, int iconRes, int tint, String title,
            String detail, Runnable action) {
        // Inflated with attachToRoot false so the row is added below, after any divider.
        View row = LayoutInflater.from(this).inflate(R.layout.item_dashboard_row, layout, false);
        ImageView icon = row.findViewById(R.id.ivRowIcon);
        icon.setImageResource(iconRes);
        icon.setColorFilter(tint);
        ((TextView) row.findViewById(R.id.tvRowTitle)).setText(title);
        TextView detailView = row.findViewById(R.id.tvRowDetail);
        detailView.setText(detail);
        // An empty detail hides the second line instead of leaving a blank gap.
        detailView.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
        // A null action hides the chevron, adds no click listener and removes the row background.
        row.findViewById(R.id.ivRowChevron).setVisibility(action == null ? View.GONE : View.VISIBLE);
        if (action != null) {
            row.setOnClickListener(new RunnableClickListener(action, 9));
        } else {
            row.setBackground(null);
        }
        // A divider goes in before every row except the first, so dividers only sit between rows.
        if (layout.getChildCount() > 0) {
            // Hairline divider, inset past the icon column.
            View divider = new View(this);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.max(1, Math.round(getResources().getDisplayMetrics().density)));
            // A 64 dp start margin lines the divider up with the row text past the icon.
            params.setMarginStart(Math.round(getResources().getDisplayMetrics().density * 64.0F));
            divider.setLayoutParams(params);
            divider.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.profile_divider));
            layout.addView(divider);
        }
        layout.addView(row);
    }

    /**
     * Reapplies productFilter to the current products and replaces the carousel adapter each time.
     */
    public final void refreshProductList() {
        // The new list replaces filteredProducts, which openProductSection compares by reference.
        filteredProducts = ProductFilterEngine.filterProducts(products, productFilter);
        dashboardProductsList.setAdapter(new DashboardProductAdapter(
                filteredProducts,
                productOrderCounts,
                new TaggedWrapper(18, this)
        ));
        boolean empty = filteredProducts.isEmpty();
        dashboardProductsList.setVisibility(empty ? View.GONE : View.VISIBLE);
        productsEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The empty text tells no products at all apart from a filter that matches nothing.
        productsEmptyView.setText(products.isEmpty()
                ? R.string.empty_my_products_seller
                : R.string.dash_products_filter_empty);
        // The see-all link hides when the filtered list is empty.
        findViewById(R.id.tvSeeAllProducts)
                .setVisibility(empty ? View.GONE : View.VISIBLE);
        exportReportButton.setEnabled(!products.isEmpty());
    }

    /**
     * Opens an editable list of all products for stock changes; returns at once when the seller
     * has none.
     */
    public final void showBulkStockDialog() {
        if (products.isEmpty()) {
            return;
        }
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_bulk_stock_update, null);
        RecyclerView recycler = dialogView.findViewById(R.id.recyclerBulkStock);
        Button cancel = dialogView.findViewById(R.id.btnCancelBulkStock);
        Button save = dialogView.findViewById(R.id.btnSaveBulkStock);
        // A sorted copy leaves the order of products unchanged.
        ArrayList<Product> sortedProducts = new ArrayList<>(products);
        sortedProducts.sort(new NotificationComparator(21));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        ListingsAdapter adapter = new ListingsAdapter(sortedProducts);
        recycler.setAdapter(adapter);
        AppDialog dialog = new DialogBuilder(this).setView(dialogView).create();
        cancel.setOnClickListener((v) -> dialog.dismiss());
        // The save listener gets the same adapter and sorted list the dialog shows, so edits line
        // up with rows.
        save.setOnClickListener(new BulkStockSaveListener(this, adapter, sortedProducts, dialog, 5));
        // The style is applied before show() so the dialog first appears styled.
        DialogHelper.applyStyle(dialog);
        dialog.show();
    }

    /**
     * Rounds to whole rupees before grouping: 1499.6 becomes "₹1,500".
     */
    public final String formatMoney(double amount) {
        return "₹" + integerFormat.format(Math.round(amount));
    }

    /**
     * Formats an hour of the day for the peak-hours text.
     */
    public final String formatHour(int hour) {
        Calendar cal = Calendar.getInstance();
        // Only hour and minute are set on today's date; only the hour part is printed.
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        // Honors the device's "Use 24-hour format" setting.
        String pattern = DateFormat.is24HourFormat(this) ? "HH:mm" : "h a";
        SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.getDefault());
        return fmt.format(cal.getTime());
    }

    /**
     * Passes count both as the plural selector and as the format argument, so one count drives
     * wording and number.
     */
    public final String quantityText(int pluralResId, int count) {
        return getResources().getQuantityString(pluralResId, count, count);
    }

    /**
     * Builds the period name from periodType; the custom case prints the range's start and end as
     * day and short month.
     */
    public final String periodLabel(DateRange period) {
        switch (StringUtils.ordinal(periodType)) {
            case 0:
                return getString(R.string.period_today);
            case 2:
                return getString(R.string.period_last_30_days);
            case 3:
                return getString(R.string.period_all_time);
            case 4:
                // The custom case prints both ends of the given range with the "d MMM" pattern.
                java.text.DateFormat fmt = new SimpleDateFormat("d MMM", Locale.getDefault());
                return getString(R.string.price_range_value_format,
                        fmt.format(new Date(period.start)), fmt.format(new Date(period.end)));
            default:
                return getString(R.string.period_last_7_days);
        }
    }

}
