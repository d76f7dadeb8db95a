/*
 * Lists the user's broadcast posts in pages, grouped by day, along with daily credit data, a
 * summary and the post-credit balance. Three repository requests fill the state: history pages
 * append to historyList, and daily credits fill creditDaysByDate. History and credit callbacks are
 * built with the activity and the requestGeneration value at request time. buildGroupedItems
 * merges that state into day-header rows followed by item rows in the adapter. Changing a filter
 * or refreshing goes through resetAndReload, which increments the generation, clears paging state
 * and issues all three requests again. While the screen is resumed and any loaded post is still
 * QUEUED, pollRunnable is posted every 30 s; onPause cancels it.
 */
package com.eltatro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.widgets.FreePostCountdownView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import unnamed.ActivityClickListener;
import unnamed.BaseActivity;
import unnamed.BroadcastHistoryCallback;
import unnamed.BroadcastSummaryCallback;
import unnamed.CreditDailyCallback;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.FragmentUtilsKt;
import unnamed.ListRequestCallback;
import unnamed.PagingScrollListener;
import unnamed.PollRunnable;
import unnamed.PostHistoryAdapter;
import unnamed.PostHistoryCallbacks;
import unnamed.PostHistoryCallback;
import unnamed.PostHistoryItem;
import unnamed.EltatroRepository;
import unnamed.ScreenSetup;
import unnamed.StringUtils;
import unnamed.TipClickHandler;

public class PostHistoryActivity extends BaseActivity {

    public PostHistoryAdapter historyAdapter;
    /**
     * Raw history entries from every page loaded so far, in the order they were appended;
     * buildGroupedItems rebuilds the adapter rows from this list.
     */
    public final java.util.ArrayList<ApiDtos.BroadcastHistoryDto> historyList = new java.util.ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public View progressView;
    public View emptyView;
    public TextView emptyTitleView;
    public TextView emptyMessageView;
    public TextView balanceView;
    public FreePostCountdownView freePostCountdown;
    public TextView postsStatView;
    public TextView deliveredStatView;
    public ChipGroup filterChips;
    public View retryButton;
    /**
     * Value 1 is the filter under which days that have only credit data get their own empty group
     * in buildGroupedItems.
     */
    public int selectedFilter = INITIAL_FILTER;
    public static final int INITIAL_FILTER = 1;
    public static int stateFlags;
    // Set while missing products of a tapped row are fetched (HolderClickListener).
    public boolean hasPendingRefresh;
    /**
     * Shown on the filter-2 chip only while it is greater than zero.
     */
    public long deliveredCount = 0;
    public boolean summaryLoaded;

    // Drives the 30 s re-check while any broadcast is still QUEUED.
    public final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    public final PollRunnable pollRunnable = new PollRunnable(this, 0);
    /**
     * Set in onResume and cleared in onPause; schedulePollingIfQueued checks it so no poll is
     * queued while the screen is in the background.
     */
    public boolean isResumed = false;

    // Keyed by the day in "yyyy-MM-dd" form, as buildGroupedItems formats it.
    public final HashMap<String, ApiDtos.CreditDayDto> creditDaysByDate = new HashMap<>();

    /**
     * Paging state: loadHistoryPage refuses to start while isLoading is set or once
     * lastPageReached is set, and currentPage is the page it will request next.
     */
    public boolean endReached = false;
    public int currentPage = 0;
    public boolean lastPageReached = false;
    public boolean isLoading = false;

    /**
     * Incremented only by resetAndReload; each history and credit request captures the value it
     * saw when it was issued.
     */
    public int requestGeneration = 0;

    @Override public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_history);
        ScreenSetup.apply(this);

        findViewById(R.id.btnPostHistoryBack).setOnClickListener(new ActivityClickListener(this, 0));
        swipeRefresh = findViewById(R.id.swipePostHistory);
        progressView = findViewById(R.id.progressPostHistory);
        emptyView = findViewById(R.id.layoutPostHistoryEmpty);
        emptyTitleView = findViewById(R.id.tvPostHistoryEmptyTitle);
        emptyMessageView = findViewById(R.id.tvPostHistoryEmptyMessage);
        balanceView = findViewById(R.id.tvPostHistoryBalance);
        postsStatView = findViewById(R.id.tvPhStatPosts);
        deliveredStatView = findViewById(R.id.tvPhStatDelivered);
        filterChips = findViewById(R.id.chipGroupPostHistory);
        populateFilterChips();
        freePostCountdown = findViewById(R.id.freePostCountdownHistory);
        freePostCountdown.setOnReachedListener(new PostHistoryCallbacks(this));
        retryButton = findViewById(R.id.btnPostHistoryRetry);

        RecyclerView recycler = findViewById(R.id.recyclerPostHistory);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        retryButton.setOnClickListener(new ActivityClickListener(this, 1));
        historyAdapter = new PostHistoryAdapter(new PostHistoryCallback(this));
        recycler.setAdapter(historyAdapter);

        recycler.addOnScrollListener(new PagingScrollListener(this, layoutManager,1));

        swipeRefresh.setOnRefreshListener(new PostHistoryCallbacks(this));

        // The spinner stays visible until buildGroupedItems hides it when a result is drawn.
        progressView.setVisibility(View.VISIBLE);
        User user = DataManager.getInstance().getLoggedInUser();
        // Uses the balance cached on the logged-in user, or 0 when nobody is logged in. Passing
        // null credits makes updateBalance fall back to that user's free-post data.
        int balance = user != null ? user.getPostCredits() : 0;
        updateBalance(balance, null);

        // The three requests are queued one after another and run independently; none waits for
        // another to finish.
        loadHistoryPage();
        loadDailyCredits();
        loadBroadcastSummary();
    }

    // Groups the loaded history by local day (newest first) with a header row per day;
    // on the first filter, days that only have credit data are added as empty groups.
    public static void buildGroupedItems(PostHistoryActivity activity) {
        activity.progressView.setVisibility(View.GONE);
        activity.swipeRefresh.setRefreshing(false);
        TimeZone timeZone = TimeZone.getDefault();
        Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
        // Locale.US keeps the digits ASCII, so keys formatted here match the "yyyy-MM-dd" keys in
        // creditDaysByDate; the default time zone matches startOfDay.
        DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dayFormat.setTimeZone(timeZone);
        long now = System.currentTimeMillis();
        // Reverse key order makes iteration run from the newest day to the oldest, and makes
        // lastKey() the oldest loaded day.
        TreeMap<Long, List<PostHistoryItem>> itemsByDay = new TreeMap<>(Collections.reverseOrder());
        for (ApiDtos.BroadcastHistoryDto item : activity.historyList) {
            long createdAt = EltatroRepository.parseTimestamp(item.createdAt);
            long day = DateUtils.startOfDay(createdAt, timeZone);
            List<PostHistoryItem> dayItems = itemsByDay.get(day);
            if (dayItems == null) {
                dayItems = new ArrayList<>();
                itemsByDay.put(day, dayItems);
            }
            dayItems.add(new PostHistoryItem(null, 0, item, createdAt, null));
        }
        // With no history, Long.MIN_VALUE lets every credit day pass the day >= oldestDay test
        // below.
        long oldestDay = itemsByDay.isEmpty() ? Long.MIN_VALUE : itemsByDay.lastKey();
        // Under any filter other than 1, the loop runs over an empty set, so only days that have
        // posts appear.
        for (String date : activity.selectedFilter == 1 ? activity.creditDaysByDate.keySet() : new HashSet<String>()) {
            long day;
            try {
                // A date that fails to parse, or a null result, skips that credit day instead of
                // aborting the whole rebuild.
                day = DateUtils.startOfDay(dayFormat.parse(date).getTime(), timeZone);
            } catch (ParseException | NullPointerException e) {
                continue;
            }
            // A credit-only day is added only if it falls within the loaded range, or once all
            // pages are in. Example: three days older than the oldest loaded day is skipped while
            // more pages remain, and appears after the last page arrives.
            if (!itemsByDay.containsKey(day) && (activity.lastPageReached || day >= oldestDay)) {
                itemsByDay.put(day, new ArrayList<>());
            }
        }
        // No days at all leads to the non-error empty state and a cleared adapter, so stale rows
        // from an earlier filter do not linger.
        if (itemsByDay.isEmpty()) {
            activity.showEmptyState(null, false);
            PostHistoryAdapter adapter = activity.historyAdapter;
            ArrayList<PostHistoryItem> rows = new ArrayList<>();
            ArrayList items = adapter.items;
            items.clear();
            items.addAll(rows);
            adapter.notifyDataSetChanged();
        } else {
            activity.emptyView.setVisibility(View.GONE);
            ArrayList<PostHistoryItem> rows = new ArrayList<>();
            for (Map.Entry<Long, List<PostHistoryItem>> entry : itemsByDay.entrySet()) {
                String label = DateUtils.formatDayLabel(entry.getKey(), now, timeZone, locale,
                        activity.getString(R.string.day_today),
                        activity.getString(R.string.day_yesterday));
                // Formatting the day key back to "yyyy-MM-dd" finds that day's credit entry; the
                // result is null when there is none.
                ApiDtos.CreditDayDto creditDay = activity.creditDaysByDate.get(dayFormat.format(new Date(entry.getKey())));
                // A header's count is the number of posts that day, so days that only have credit
                // data show 0.
                int count = entry.getValue().size();
                // Header rows carry a label and no DTO, while item rows carry a DTO and no label;
                // the adapter can tell the two kinds apart this way.
                rows.add(new PostHistoryItem(label, count, null, 0L, creditDay));
                rows.addAll(entry.getValue());
            }
            PostHistoryAdapter adapter = activity.historyAdapter;
            ArrayList items = adapter.items;
            items.clear();
            items.addAll(rows);
            adapter.notifyDataSetChanged();
        }
    }

    public final void updateBalance(int postCredits, ApiDtos.CreditDailyResponse credits) {
        balanceView.setText(String.valueOf(postCredits));
        // Server data is used only when it includes a next-free-post time. Otherwise the user's
        // cached values apply, and if there is no user the countdown is left as it was.
        if (credits != null && credits.nextFreePostAt != null) {
            freePostCountdown.bindCountdown(credits.nextFreePostAt, credits.freePostAmount, credits.freePostBalanceBelow, postCredits);
            return;
        }
        // Fall back to the values cached on the logged-in user.
        User user = DataManager.getInstance().getLoggedInUser();
        if (user != null) {
            freePostCountdown.bindCountdown(user.getNextFreePostAt(), user.getFreePostAmount(), user.getFreePostBalanceBelow(), postCredits);
        }
    }

    public final void populateFilterChips() {
        // Clearing first lets this run again, for example after deliveredCount changes, without
        // duplicating chips.
        filterChips.removeAllViews();
        for (int filter : StringUtils.enumValues(4)) {
            Chip chip = (Chip) getLayoutInflater().inflate(R.layout.item_mp_filter_chip, filterChips, false);
            // Each chip needs its own view ID so the ChipGroup can track which one is checked.
            chip.setId(View.generateViewId());
            // Example: with deliveredCount at 1500, the filter-2 chip shows its label with 999.
            String chipText = filter == 2 && deliveredCount > 0
                    // Count capped at 999 on the chip.
                    ? getString(R.string.ph_filter_count, getString(FragmentUtilsKt.getFilterLabelRes(filter)), (int) Math.min(deliveredCount, 999L))
                    : getString(FragmentUtilsKt.getFilterLabelRes(filter));
            chip.setText(chipText);
            chip.setChecked(filter == selectedFilter);
            chip.setOnClickListener(new TipClickHandler(filter, 4,this));
            filterChips.addView(chip);
        }
    }

    public final void loadDailyCredits() {
        // Captured before the request so the callback can compare it with the current
        // requestGeneration.
        int gen = requestGeneration;
        EltatroRepository repository = EltatroRepository.getInstance();
        CreditDailyCallback callback = new CreditDailyCallback(this, gen);
        String timeZoneId = TimeZone.getDefault().getID();
        repository.api.creditDaily(400, timeZoneId).enqueue(new ListRequestCallback(repository, callback));
    }

    public final void loadHistoryPage() {
        // This guard is what stops overlapping page requests and requests past the last page, from
        // both scrolling and resetAndReload.
        if (isLoading || lastPageReached) return;
        isLoading = true;
        int gen = requestGeneration;
        int page = currentPage;
        EltatroRepository repository = EltatroRepository.getInstance();
        String status = FragmentUtilsKt.getStatusName(selectedFilter);
        BroadcastHistoryCallback callback = new BroadcastHistoryCallback(this, gen, page);
        // Requests a page of 20 entries, filtered by the status name of the selected filter.
        repository.api.broadcastHistory(page, 20, status).enqueue(new ListRequestCallback(repository, callback));
    }

    public final void loadBroadcastSummary() {
        EltatroRepository repository = EltatroRepository.getInstance();
        BroadcastSummaryCallback callback = new BroadcastSummaryCallback(this);
        repository.api.broadcastSummary().enqueue(new ListRequestCallback(repository, callback));
    }

    public final void resetAndReload() {
        // Incrementing first means callbacks from requests already in flight carry an older
        // generation than any new request.
        requestGeneration++;
        historyList.clear();
        currentPage = 0;
        lastPageReached = false;
        // Cleared so the reload below is not blocked by a request from the previous generation
        // that is still running.
        isLoading = false;
        endReached = false;
        emptyView.setVisibility(View.GONE);
        // A poll scheduled for the old list is cancelled; it can be scheduled again once new data
        // arrives.
        handler.removeCallbacks(pollRunnable);
        loadHistoryPage();
        loadDailyCredits();
        loadBroadcastSummary();
    }

    public final void schedulePollingIfQueued() {
        // Removing first guarantees at most one pending poll, however often this is called.
        handler.removeCallbacks(pollRunnable);
        if (!isResumed) return;
        boolean anyPending = false;
        for (ApiDtos.BroadcastHistoryDto item : historyList) {
            // The scan stops at the first QUEUED entry; one is enough to keep polling.
            if ("QUEUED".equals(item.status)) {
                anyPending = true;
                break;
            }
        }
        if (anyPending) {
            handler.postDelayed(pollRunnable, 30000);
        }
    }

    public final void showEmptyState(String message, boolean isError) {
        emptyView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(isError ? View.VISIBLE : View.GONE);
        // The error state shows the retry button and the given message, or the no-connection text
        // when the message is null or empty.
        if (isError) {
            emptyTitleView.setText(R.string.post_history_load_failed);
            emptyMessageView.setText(TextUtils.isEmpty(message)
                    ? getString(R.string.msg_no_internet_connection) : message);
            return;
        }
        // Status 1, 2 and 3 have their own wording; 0 and any other value get the generic empty
        // texts.
        switch (StringUtils.statusForFilter(selectedFilter)) {
            case 1:
                emptyTitleView.setText(R.string.ph_empty_sending_title);
                emptyMessageView.setText(R.string.ph_empty_sending_msg);
                break;
            case 2:
                emptyTitleView.setText(R.string.ph_empty_delivered_title);
                emptyMessageView.setText(R.string.ph_empty_delivered_msg);
                break;
            case 3:
                emptyTitleView.setText(R.string.ph_empty_failed_title);
                emptyMessageView.setText(R.string.ph_empty_failed_msg);
                break;
            case 0:
            default:
                emptyTitleView.setText(R.string.post_history_empty_title);
                emptyMessageView.setText(R.string.post_history_empty_message);
                break;
        }
    }

    public final void openHistoryItem(ApiDtos.BroadcastHistoryDto item) {
        // Products are looked up locally, so a post whose products are no longer known resolves to
        // an empty list.
        java.util.ArrayList<Product> products = resolveProducts(item);
        if (products.isEmpty()) {
            Toast.makeText(this, R.string.post_history_product_removed, Toast.LENGTH_SHORT).show();
        } else if (products.size() == 1) {
            Intent intent = new Intent(this, ProductDetailsActivity.class);
            intent.putExtra("product", (Serializable) products.get(0));
            startActivity(intent);
        } else {
            java.util.ArrayList<String> productIds = new java.util.ArrayList<>();
            for (Product p : products) productIds.add(p.getId());
            Intent intent = new Intent(this, SectionProductsActivity.class);
            intent.putExtra("title", item.title);
            intent.putStringArrayListExtra("product_ids", productIds);
            startActivity(intent);
        }
    }

    public static java.util.ArrayList<Product> resolveProducts(ApiDtos.BroadcastHistoryDto item) {
        java.util.ArrayList<Product> products = new java.util.ArrayList<>();
        // A null ID list yields an empty list; IDs with no known product are dropped, so the
        // result can be shorter than productIds.
        if (item.productIds == null) return products;
        for (String id : item.productIds) {
            Product product = DataManager.getInstance().getProductById(id);
            if (product != null) products.add(product);
        }
        return products;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        // Resuming restarts polling when queued posts are already loaded, because onPause
        // cancelled any pending poll.
        schedulePollingIfQueued();
    }

    @Override
    public final void onPause() {
        super.onPause();
        isResumed = false;
        handler.removeCallbacks(pollRunnable);
    }

}
