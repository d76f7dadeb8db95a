/*
 * Shows a bottom sheet listing users from the repository's userDirectory endpoint, 30 rows per
 * page, with a search box and an everyone/sellers chip filter. The constructor wires the views and
 * listeners, builds the chips and calls resetAndReload. resetAndReload cancels any in-flight call,
 * bumps requestGeneration, clears the adapter and calls fetchPage. fetchPage tags its callback
 * with the generation and page index it was started for. Dismissal removes the pending search and
 * cancels the call.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;

import java.util.HashMap;

/** People and seller directory sheet with name search and an everyone/sellers filter. */
public final class UserDirectoryDialog {

    public final Activity activity;
    public final CategorySheet dialog;
    public final DirectoryAdapter adapter;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final View emptyLayout;
    public final TextView emptyText;
    public final View retryButton;
    public final ChipGroup filterChipGroup;
    public final EditText searchInput;
    public final android.widget.TextView peopleStatView;
    public final android.widget.TextView sellersStatView;
    /**
     * searchRunnable is removed from this handler on reset and on dismissal, so a pending search
     * cannot fire afterwards.
     */
    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Empty rather than null, because updateEmptyState calls isEmpty on it directly.
     */
    public String searchQuery = "";
    /** Audience filter (chip selection) — false = everyone, true = sellers only. */
    public boolean sellersOnly;
    /** Radius shown on each chip label; a negative value leaves it off. */
    public long everyoneChipRadius = -1;
    public long sellersChipRadius = -1;

    public int pageIndex;
    public boolean hasMorePages;
    public boolean loading;
    /** Bumped on every reset and handed to each page request. */
    public int requestGeneration;
    /**
     * The last call enqueued by fetchPage, kept so resetAndReload and onDismissed can cancel it.
     */
    public ApiCall pendingCall;

    /** The debounced search: reloads the first page for the current query. */
    public final PostOnCompletion searchRunnable = new PostOnCompletion(7, this);

    public UserDirectoryDialog(BaseActivity activity, HashMap edTotals) {
        this.activity = activity;

        dialog = new CategorySheet(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_user_directory, null, false);
        // The sheet takes the full width and 92% of the display height; on a 2400-pixel-tall
        // screen that is 2208 pixels.
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.92f)));
        InsetsHelper.applyInsets(activity, view);

        recyclerView = view.findViewById(R.id.recyclerDirectory);
        progressBar = view.findViewById(R.id.progressDirectory);
        emptyLayout = view.findViewById(R.id.layoutDirEmpty);
        emptyText = view.findViewById(R.id.tvDirEmpty);
        retryButton = view.findViewById(R.id.btnDirRetry);
        filterChipGroup = view.findViewById(R.id.chipGroupDirectory);
        searchInput = view.findViewById(R.id.etDirSearch);

        // Quick-stat row: following and chatted counts.
        peopleStatView = view.findViewById(R.id.tvDirStatPeople);
        sellersStatView = view.findViewById(R.id.tvDirStatSellers);
        android.widget.TextView tvFollowingStat = view.findViewById(R.id.tvDirStatFollowing);
        // Both stats are formatted with the locale's integer grouping, so 1234 may show as 1,234.
        int favCount = com.eltatro.utils.DataManager.getInstance().loadFavoriteSellers().size();
        tvFollowingStat.setText(java.text.NumberFormat.getIntegerInstance().format(favCount));

        android.widget.TextView tvChattedStat = view.findViewById(R.id.tvDirStatChatted);
        // The chatted count is the number of entries in edTotals, the same map handed to the
        // adapter.
        int chatCount = edTotals.size();
        tvChattedStat.setText(java.text.NumberFormat.getIntegerInstance().format(chatCount));

        View closeButton = view.findViewById(R.id.btnCloseDirectory);

        adapter = new DirectoryAdapter(edTotals, AppUtils.forContext(activity), new ItemClickHandler(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        View clearSearch = view.findViewById(R.id.ivDirClearSearch);
        clearSearch.setOnClickListener(new DirectoryClickListener(this, 0));

        // The watcher also toggles the clear button.
        searchInput.addTextChangedListener(new SearchCallback(this, 4, clearSearch));

        retryButton.setOnClickListener(new DirectoryClickListener(this, 1));

        closeButton.setOnClickListener(new DirectoryClickListener(this, 2));

        dialog.setOnShowListener(new DialogShowListener(1, this));

        dialog.setOnDismissListener(new DialogDismissListener(2, this));

        // The chips must exist before the first load, and resetAndReload starts fetching page 0 as
        // soon as the sheet is built, before it is shown.
        rebuildFilterChips();
        resetAndReload();
    }

    /** The sheet closed: its search stops and a page still loading is cancelled. */
    public final void onDismissed() {
        mainHandler.removeCallbacks(searchRunnable);
        // After this bump, any page callback created earlier carries an older number than the
        // sheet now holds.
        requestGeneration++;
        if (pendingCall != null) pendingCall.cancel();
        pendingCall = null;
    }

    public final void resetAndReload() {
        mainHandler.removeCallbacks(searchRunnable);
        requestGeneration++;
        ApiCall inFlight = pendingCall;
        if (inFlight != null) {
            inFlight.cancel();
        }
        // The loading flag is cleared first and fetchPage sets it again at once, so it reflects
        // only the new request.
        loading = false;
        pageIndex = 0;
        hasMorePages = false;
        adapter.setFooterVisible(false);
        // Items, footer and footer error are cleared before refresh, so the list redraws empty
        // while the progress bar shows.
        adapter.items.clear();
        adapter.footerError = null;
        adapter.refresh();
        emptyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        fetchPage();
    }

    /** Rebuilds the audience chips; labels carry the radius when one is set. */
    public final void rebuildFilterChips() {
        filterChipGroup.removeAllViews();
        addFilterChip(R.string.dir_chip_everyone, everyoneChipRadius, !sellersOnly, false);
        addFilterChip(R.string.dir_chip_sellers, sellersChipRadius, sellersOnly, true);
    }

    public final void addFilterChip(int labelRes, long radiusKm, boolean checked, boolean isSellersChip) {
        android.content.Context ctx = activity;
        Chip chip = (Chip) LayoutInflater.from(ctx)
                .inflate(R.layout.item_mp_filter_chip, filterChipGroup, false);
        // A ChipGroup tracks its checked chip by view id, so each newly inflated chip needs a
        // fresh unique id.
        chip.setId(View.generateViewId());
        String base = ctx.getString(labelRes);
        // The radius is clamped to int range for the format string: a radius of 5 fills
        // nearby_radius_chip with the label and 5, while -1 shows the bare label.
        chip.setText(radiusKm >= 0
                ? ctx.getString(R.string.nearby_radius_chip, base,
                        (int) Math.min(radiusKm, Integer.MAX_VALUE))
                : base);
        chip.setChecked(checked);
        chip.setOnClickListener(new FilterChipClickListener(this, isSellersChip, chip));
        filterChipGroup.addView(chip);
    }

    public final void fetchPage() {
        loading = true;
        // Generation, page index, query and filter are read once, so later edits to these fields
        // do not change this request.
        final int generation = requestGeneration;
        final int fetchPageIndex = pageIndex;
        EltatroRepository repository = EltatroRepository.getInstance();
        String query = searchQuery;
        boolean sellers = sellersOnly;
        DirectoryPageCallback callback = new DirectoryPageCallback(this, generation, fetchPageIndex);
        // A blank query is sent as null; the audience is "sellers" or "all", 30 rows per page.
        String search = query != null && !query.trim().isEmpty() ? query.trim() : null;
        String audience = sellers ? "sellers" : "all";
        ApiCall<ApiDtos.DirectoryPageDto> call = repository.api.userDirectory(search, audience, fetchPageIndex, 30);
        call.enqueue(new ListRequestCallback(repository, callback));
        // Stored after enqueue so the call can be cancelled by the next reset or on dismissal.
        pendingCall = call;
    }

    /**
     * Takes the sheet and an error message or null; the empty layout shows only when the adapter
     * has no items.
     */
    public static void updateEmptyState(UserDirectoryDialog sheet, String error) {
        int itemCount = sheet.adapter.items.size();
        boolean isEmpty = itemCount == 0;
        int emptyVisibility = isEmpty ? View.VISIBLE : View.GONE;
        sheet.emptyLayout.setVisibility(emptyVisibility);
        // The retry button follows the error alone, whatever the item count.
        int retryVisibility = error != null ? View.VISIBLE : View.GONE;
        sheet.retryButton.setVisibility(retryVisibility);
        // Message priority for an empty list: an error first, then a no-results text quoting the
        // current query, then the sellers-only or everyone empty text.
        if (isEmpty) {
            if (error != null) {
                sheet.emptyText.setText(R.string.dir_error);
            } else if (!sheet.searchQuery.isEmpty()) {
                Object[] formatArgs = new Object[]{
                        sheet.searchQuery
                };
                String string = sheet.activity.getString(R.string.dir_empty_search, formatArgs);
                sheet.emptyText.setText(string);
            } else {
                int emptyRes = sheet.sellersOnly ? R.string.dir_empty_sellers : R.string.dir_empty;
                sheet.emptyText.setText(emptyRes);
            }
        }
    }
}
