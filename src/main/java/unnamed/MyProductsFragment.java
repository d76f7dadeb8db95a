/*
 * Drives the seller's own product list screen. It copies the signed-in user's products from the
 * shared product cache, derives dashboard counts and one tip, filters the list by category chip
 * and search text, sorts it by the chosen mode and hands the result to the list adapter.
 * refreshProducts is the hub: it recomputes productStats, rebuilds the chips, updates the notify
 * card and ends in applyFilters, which does nothing until productStats exists. One dialog layout
 * serves both a four-step add wizard and a single-page edit form, and both share media, location
 * and save-button fields that isEditing tells apart. Lifecycle callbacks add and remove the cache,
 * upload and sync listeners in pairs, and consume one-shot pending fields for a product to edit or
 * one just posted.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.PendingListingStore;
import com.eltatro.utils.ProductCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyProductsFragment extends BaseFragment {

    // Last time an expiry drift triggered a full refetch; shared across instances.
    public static long lastFetchMillis;

    /**
     * Initial sortMode. sortLabelFor and applyFilters both read the mode through
     * StringUtils.ordinal, and any value that reaches their default case shows the newest label
     * and sorts newest first.
     */
    private static final int SORT_NEWEST = 1;

    // Tip kinds, checked in priority order by refreshProducts.
    private static final int TIP_NONE        = 1;
    private static final int TIP_RESTOCK     = 2;
    private static final int TIP_LOW_STOCK   = 3;
    private static final int TIP_VIDEO       = 4;
    private static final int TIP_DESCRIPTION = 5;
    private static final int TIP_UNSEEN      = 6;
    private static final int TIP_EMPTY       = 7;

    /**
     * Gets a ProductAdapter2 that holds the filtered and sorted copy built in applyFilters, never
     * the full products list.
     */
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public EditText searchEdit;
    public TextView emptyText;
    public TextView countText;
    public TextView totalWorthText;
    public ProgressBar progressBar;

    // --- Dashboard header ---
    public TextView subtitleText;
    public TextView soldOutText;
    public TextView unitsSoldText;
    public TextView reachText;
    public View     tipCard;
    public TextView tipText;
    public MaterialButton tipButton;

    // --- Filter chips + result/sort row ---
    public ChipGroup filterGroup;
    public TextView  resultCountText;
    public MaterialButton sortButton;
    // --- Inline listings upload progress panel ---
    public UploadsPanel uploadsPanel;

    /** Set when a product was just posted; consumed by showPostedResult. */
    public String  pendingProductId;
    /**
     * When true, showPostedResult treats the post as queued: it moves the id into pendingAddedId
     * and shows a posting or offline toast instead of the notify dialog.
     */
    public boolean isPendingAdded;
    public String  pendingAddedId;

    // Registered with the product cache in onViewCreated and removed in onDestroyView.
    public final ProductsChangedListener productsListener = new ProductsChangedListener(0, this);

    /**
     * The fragment's own copy of the cache list, cleared and refilled on every full
     * refreshProducts pass; the stats, chips, notify card and filtering all read it.
     */
    public final ArrayList<Product> products = new ArrayList<>();
    public ProductAdapter2 productAdapter;
    /**
     * Null until refreshProducts has computed stats once; applyFilters returns early while it is
     * null.
     */
    public OfferFilters productStats;
    public int     sortMode = SORT_NEWEST;

    public CoordinateFormatter locationHelper;
    public LocationHelper mediaPickHelper;
    public String addImageUrl = ""; // Image of NEW product
    public String addVideoUrl = ""; // Video of NEW product

    public Uri capturedUri;
    /** The add form's picked photo (a local URI), set by the camera and gallery results. */
    public String photoUri;
    public File photoFile;
    public File videoFile;

    public String imageUrl = ""; // Image of EXISTING product
    public String videoUrl = ""; // Video of EXISTING product
    /**
     * Decides which dialog's video status label optimizeVideo writes to; the add dialog sets it
     * false and the edit dialog sets it true.
     */
    public boolean isEditing = false;
    /**
     * True while a video compression is running and the save button is disabled; both dialogs
     * reset it to false when they open.
     */
    public boolean isOptimizingVideo = false;

    // Element to send notification
    public View notifyCard;
    public MaterialButton notifyButton;
    public TextView notifyErrorText;
    /**
     * Guards showNotifySelectedDialog against a second send and is written only through
     * setSendingState.
     */
    public boolean isSendingNotify;

    // --- Redesign: empty state, notify card, selection bar ---
    public View emptyLayout;
    public TextView emptyBodyText;
    public MaterialButton emptyActionButton;
    public View notifyIdleGroup;
    public TextView notifyBodyText;
    public TextView selectionHintText;
    public View selectionBar;
    public TextView selectedCountText;
    /** The selected count last shown; -1 until the first report. */
    public int lastSelectedCount = -1;
    public TextView selectAllText;
    public MaterialButton sendNotifyButton;
    public MaterialButton cancelSelectionButton;

    // Media launchers
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public androidx.activity.result.ActivityResultLauncher locationPermissionLauncher;
    public androidx.activity.result.ActivityResultLauncher cameraLauncher;    // Photo
    public androidx.activity.result.ActivityResultLauncher photoPickLauncher; // Photo

    public EditText addLocationEdit; // To update the text field
    public TextView addVideoStatus;  // To update "Video selected" text
    public View addVideoCard;        // To show the video thumbnail
    public ImageView addVideoPreview; // To show the video thumbnail

    public EditText editLocationEdit;
    public TextView editVideoStatus;
    public View editVideoCard;
    public ImageView editVideoPreview;

    public Button saveButton;
    public TextView photoConfirmText;

    // --- Launcher for Microphone/Speech ---
    public androidx.activity.result.ActivityResultLauncher speechLauncher;
    public EditText voiceTargetEdit; // Stores which field to write the voice text into

    public androidx.activity.result.ActivityResultLauncher videoPickLauncher;
    public androidx.activity.result.ActivityResultLauncher cameraVideoLauncher;

    public ImageView addPhotoPreview;
    public ImageView editPhotoPreview;

    // Id of the product whose edit dialog should open next.
    public String pendingProductToken;
    /**
     * Last fallback for openPendingProduct, used only when neither lookup finds the token and this
     * product's id equals it; every consume clears it.
     */
    public Product pendingProduct;

    /**
     * Null means the All chip. A non-null value is compared case-insensitively with product
     * categories and reset to null once no loaded product has it.
     */
    public String selectedCategory;
    /**
     * Starts as an empty string rather than null because applyFilters calls trim on it to choose
     * the empty-state body.
     */
    public String searchQuery = "";
    /**
     * -1 means nothing is selected; resetNotifyState puts it back to -1.
     */
    public int selectedIndex = -1;

    /**
     * Added to the pending-listing store's callbacks in onResume and removed in onPause, so it is
     * registered only while the fragment is resumed.
     */
    public final ScrollListener syncListener = new ScrollListener(1, this);

    /**
     * Static and takes the fragment explicitly. It does nothing while notifyErrorText is null;
     * otherwise it shows the message and highlights it.
     */
    public static void showNotifyError(MyProductsFragment p, String msg) {
        TextView errorText = p.notifyErrorText;
        if (errorText != null) {
            errorText.setText(msg);
            p.notifyErrorText.setVisibility(View.VISIBLE);
            ViewEffects.highlight(p.notifyErrorText);
        }
    }

    /**
     * Uses the same StringUtils.ordinal case positions as the comparator switch in applyFilters,
     * so a new sort mode needs a case at the same position in both switches.
     */
    public static int sortLabelFor(int mode) {
        switch (StringUtils.ordinal(mode)) {
            case 1: return R.string.mp_sort_views;
            case 2: return R.string.mp_sort_sold;
            case 3: return R.string.mp_sort_likes;
            case 4: return R.string.mp_sort_stock;
            case 5: return R.string.mp_sort_price;
            default: return R.string.mp_sort_newest;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each launcher is registered once per fragment instance, before any view exists, and each
        // gets its own MediaPickerListener id; the dialogs and click handlers later call launch on
        // these fields.
        speechLauncher = registerForResult(new MediaPickerListener(this, 0), new ContractType(5));
        permissionLauncher = registerForResult(new MediaPickerListener(this, 1), new ContractType(2));
        locationPermissionLauncher = registerForResult(new MediaPickerListener(this, 3), new ContractType(2));
        cameraLauncher = registerForResult(new MediaPickerListener(this, 4), new ContractType(6));
        photoPickLauncher = registerForResult(new MediaPickerListener(this, 5), new ContractType(5));
        cameraVideoLauncher = registerForResult(new MediaPickerListener(this, 6), new ContractType(4));
        videoPickLauncher = registerForResult(new MediaPickerListener(this, 7), new ContractType(4));

        // Initialize Location helper
        locationHelper = new CoordinateFormatter(requireContext(), this);

        // This ninth launcher is kept in no field of its own; only mediaPickHelper holds it.
        androidx.activity.result.ActivityResultLauncher mediaLauncher = registerForResult(new MediaPickerListener(this, 8), new ContractType(4));
        mediaPickHelper = new LocationHelper(this, mediaLauncher);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_products, container, false);
    }

    @Override
    public final void onViewCreated(View v, Bundle b) {
        // All lookups run before any listener or refresh below, because refreshProducts and
        // applyFilters write straight into these fields.
        recyclerView   = v.findViewById(R.id.recyclerMyProducts);
        searchEdit     = v.findViewById(R.id.etSearchMyProducts);
        emptyText      = v.findViewById(R.id.tvEmptyMyProducts);
        countText      = v.findViewById(R.id.tvProductCountSummary);
        totalWorthText = v.findViewById(R.id.tvTotalWorthSummary);
        progressBar    = v.findViewById(R.id.progressBarMyProducts);

        subtitleText    = v.findViewById(R.id.tvMpSubtitle);
        soldOutText     = v.findViewById(R.id.tvMpSoldOut);
        unitsSoldText   = v.findViewById(R.id.tvMpUnitsSold);
        reachText       = v.findViewById(R.id.tvMpReach);
        tipCard         = v.findViewById(R.id.cardMpTip);
        tipText         = v.findViewById(R.id.tvMpTip);
        tipButton       = v.findViewById(R.id.btnMpTip);
        filterGroup     = v.findViewById(R.id.chipGroupMpFilter);
        resultCountText = v.findViewById(R.id.tvMpResultCount);
        sortButton      = v.findViewById(R.id.btnMpSort);
        emptyLayout     = v.findViewById(R.id.layoutMpEmpty);
        emptyBodyText   = v.findViewById(R.id.tvEmptyMyProductsBody);
        emptyActionButton = v.findViewById(R.id.btnMpEmptyAction);
        notifyCard      = v.findViewById(R.id.cardMpNotify);
        notifyIdleGroup = v.findViewById(R.id.groupMpNotifyIdle);
        notifyBodyText  = v.findViewById(R.id.tvMpNotifyBody);
        selectionHintText = v.findViewById(R.id.tvMpSelectionHint);

        sortButton.setOnClickListener(new ViewClickHandler(this, 3));
        // The label follows sortMode, so a recreated view shows the mode the fragment kept.
        if (sortButton != null) sortButton.setText(sortLabelFor(sortMode));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        ArrayList<ProductsChangedListener> listeners = ProductCache.getInstance().listeners;
        // The same listener object is reused when the view is recreated, so the contains check
        // keeps it from being registered twice; onDestroyView removes it.
        if (!listeners.contains(productsListener))
            listeners.add(productsListener);

        swipeRefresh = v.findViewById(R.id.swipeMyProducts);
        swipeRefresh.setOnRefreshListener(new MediaPickerListener(this, 2));

        v.findViewById(R.id.ivMyProductsBack).setOnClickListener(new ViewClickHandler(this, 4));
        ((ExtendedFloatingActionButton) v.findViewById(R.id.fabAddProduct)).setOnClickListener(new ViewClickHandler(this, 5));

        notifyButton = v.findViewById(R.id.btnNotifyProducts);
        selectionBar = v.findViewById(R.id.layoutProductSelectionBar);
        selectedCountText = v.findViewById(R.id.tvProductsSelectedCount);
        selectAllText = v.findViewById(R.id.tvProductsSelectAll);
        sendNotifyButton = v.findViewById(R.id.btnSendProductNotify);
        cancelSelectionButton = v.findViewById(R.id.btnCancelProductSelection);
        notifyErrorText = v.findViewById(R.id.tvMpNotifyError);
        notifyButton.setOnClickListener(new ViewClickHandler(this, 6));
        cancelSelectionButton.setOnClickListener(new ViewClickHandler(this, 7));
        selectAllText.setOnClickListener(new ViewClickHandler(this, 8));
        sendNotifyButton.setOnClickListener(new ViewClickHandler(this, 9));
        searchEdit.addTextChangedListener(new TextChangeWatcher(5, this));

        // Runs before the uploads panel exists. It either fills the screen from what the cache
        // already holds, or shows the spinner and starts a request.
        refreshProducts();

        // Initialize Inline Uploads Panel
        View llUploads = v.findViewById(R.id.layoutMpUploads);
        TextView tvTitle = v.findViewById(R.id.tvMpUploadsTitle);
        ViewGroup rows = v.findViewById(R.id.layoutMpUploadRows);
        UploadsPanel panel = new UploadsPanel(llUploads, tvTitle, rows);
        uploadsPanel = panel;
        // The panel joins the store's listeners only if absent, then bind fills it once;
        // onDestroyView removes it again.
        PendingListingStore.getInstance(panel.root.getContext()).listeners.addIfAbsent(panel);
        panel.bind();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In edit-only mode just open the pending product.
        BaseBundle arguments = getArguments();
        // In edit-only mode the screen only hosts the edit form, so resuming skips the sync
        // listener, the list refresh and the posted-result handling.
        if (arguments != null && arguments.getBoolean("edit_only", false)) {
            openPendingProduct();
            return;
        }

        // Paired with the removal in onPause; addIfAbsent keeps a repeated resume from adding it
        // twice.
        PendingListingStore.getInstance(requireContext()).pendingCallbacks.addIfAbsent(syncListener);
        refreshProducts();
        // The refresh runs first; the two calls after it each consume a one-shot pending field and
        // do nothing when it is unset.
        openPendingProduct();
        showPostedResult();
    }

    /**
     * After an edit-only resume the listener was never added, and removing an absent element
     * leaves a list unchanged.
     */
    @Override public final void onPause() { super.onPause(); PendingListingStore.getInstance(requireContext()).pendingCallbacks.remove(syncListener); }

    @Override
    public final void onDestroyView() {
        // Unregisters both listeners that onViewCreated added, before the views they update go
        // away; uploadsPanel is nulled so the fragment drops its reference to the old panel.
        ProductCache.getInstance().listeners.remove(productsListener);
        UploadsPanel panel = uploadsPanel;
        if (panel != null) PendingListingStore.getInstance(panel.root.getContext()).listeners.remove(panel);
        uploadsPanel = null;
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Showing or hiding a fragment does not run onResume, so the list is refreshed and a
        // pending edit opened here when it becomes visible again.
        if (!hidden) {
            refreshProducts();
            openPendingProduct();
        }
    }

    /**
     * Leaves selection mode: hides the error, clears the index, turns off adapter selection and
     * swaps the selection bar back for the notify button. Each view is null-checked, so this can
     * run before the view exists.
     */
    public final void resetNotifyState() {
        if (notifyErrorText != null) notifyErrorText.setVisibility(View.GONE);
        selectedIndex = -1;
        if (productAdapter != null) productAdapter.setSelectionMode(false);
        if (notifyIdleGroup != null) notifyIdleGroup.setVisibility(View.VISIBLE);
        if (notifyButton != null) notifyButton.setVisibility(View.VISIBLE);
        if (selectionBar != null) selectionBar.setVisibility(View.GONE);
    }

    /* Restrict the voice input to the specific field it was called on. */
    public final void launchSpeechInput(EditText targetView) {
        // Stored before launching so the speech result can go to the right field; it stays set
        // even when no recognizer exists.
        this.voiceTargetEdit = targetView;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            speechLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            // Without an app that handles the recognize-speech intent, launch throws and a toast
            // replaces voice input.
            AppUtils.showToast(requireContext(), R.string.msg_voice_input_unavailable, 0);
        }
    }

    public final void optimizeVideo(File file) {
        // isEditing picks the edit or the add dialog's status label, since each dialog keeps its
        // own view fields.
        TextView status = isEditing ? editVideoStatus : addVideoStatus;
        if (status != null) status.setText(R.string.video_optimizing);
        isOptimizingVideo = true;
        View save = saveButton;
        // Save is disabled here, and nothing in this method enables it again; the callbacks below
        // are given the fragment, the file and its size.
        if (save != null) save.setEnabled(false);
        long length = file.length();
        Context context = requireContext();
        MediaAttachCallback callback = new MediaAttachCallback(this, length, file, 2);
        Context appContext = context.getApplicationContext();
        // Both callbacks get the size read before compression starts.
        long sourceLength = file.length();
        VideoCompressor.compress(appContext, file, 1, new CompressionCallback(sourceLength, callback, file, appContext));
    }

    /**
     * Rebuilds the screen from the cache. If a signed-in user's products are not loaded yet, it
     * only shows the spinner, requests them and returns. Otherwise it copies the list, may start a
     * drift refetch, computes productStats, fills the header, rebuilds the chips, picks a tip,
     * updates the notify card and applies the filters. Every full pass hides the progress bar at
     * its end.
     */
    public final void refreshProducts() {
        User u = DataManager.getInstance().getLoggedInUser();
        ProductCache pc = ProductCache.getInstance();
        String uid = u != null ? u.getUserId() : null;
        if (uid != null) {
            pc.loadFor(uid);
            // Null means the cache holds nothing for this user yet, as opposed to an empty list.
            // The list views keep their current content while the request runs.
            if (pc.products == null) {
                progressBar.setVisibility(View.VISIBLE);
                pc.requestProducts(uid, new ProductsCallback(1, this));
                return;
            }
        }
        // A signed-out user (uid null) skips the request and falls through to here. The list is
        // then filled with whatever the cache holds for a null user, or left empty.
        products.clear();
        pc.loadFor(uid);
        List<Product> list = pc.products;
        // The unmodifiable wrapper is only read by addAll, so the fragment's list and the cache's
        // list remain separate objects.
        products.addAll(list == null ? Collections.emptyList() : Collections.unmodifiableList(list));

        // Drift heal: at most every 30 minutes, refetch when a product has passed its expiry or deletion time.
        if (uid != null) { // auth check
            long now = System.currentTimeMillis();
            boolean drifted = false;
            // 30 * 60 * 1000 = 1,800,000 ms. lastFetchMillis starts at 0, so the first check in a
            // process always passes; after a refetch, checks are skipped for 30 minutes even if
            // more products drift.
            if (now - lastFetchMillis >= 30 * 60 * 1000) {
                for (Product p : products) {
                    // A product without an expiry time is never treated as drifted.
                    if (p.getExpiresAt() <= 0) continue;
                    // Example: a product whose expiresAt passed an hour ago but whose expiredAt is
                    // still 0 counts as drifted. A product that already has expiredAt drifts only
                    // once its deleteAt has passed.
                    boolean needsExpiry  = p.getExpiresAt() <= now && p.getExpiredAt() <= 0;
                    boolean needsDelete  = p.getExpiredAt() > 0 && p.getDeleteAt() > 0 && p.getDeleteAt() <= now;
                    // One drifted product is enough, so the loop stops at the first.
                    if (needsExpiry || needsDelete) { drifted = true; break; }
                }
            }
            if (drifted) {
                // The timestamp is set before fetchAll starts, so even a failed fetch waits the
                // full 30 minutes before the next attempt.
                lastFetchMillis = now;
                ProductCache.getInstance().fetchAll(uid, null);
            }
        }

        // A single clock reading serves every product in the loop, so isExpired and the seven-day
        // test use the same instant.
        long now = System.currentTimeMillis();
        OfferFilters s = new OfferFilters();
        for (Product p : products) {
            s.total++;
            int qty = p.getQuantity();
            // A sold-out product (quantity 0 or below) adds nothing to live, low stock or worth,
            // but still counts toward sales, reach, video and description totals.
            if (qty <= 0) { s.soldOut++; }
            else {
                if (!p.isExpired(now)) s.live++;
                // Low stock means 1 to 3 units, because zero and below went to soldOut above.
                if (qty <= 3) s.lowStock++;
                // A negative price counts as 0. Example: 4 units at 250.0 add 1000.0, while 2
                // units at -5.0 add 0.
                s.worth += qty * Math.max(0, p.getPrice());
                p.isOnOffer();
            }
            // Negative counts are clamped to 0, so a bad record cannot lower the totals.
            s.unitsSold += Math.max(0, p.getSoldCount());
            s.views += Math.max(0, p.getViews());
            s.likes += Math.max(0, p.getLikes());
            boolean hasVideo = p.getVideoUrl() != null && !p.getVideoUrl().trim().isEmpty();
            if (!hasVideo) s.noVideo++;
            boolean hasDesc = p.getDescription() != null && !p.getDescription().trim().isEmpty();
            // A description counts only when its trimmed text has at least 20 characters; a
            // 12-character one still adds to noDescription.
            boolean desc = hasDesc && p.getDescription().trim().length() >= 20;
            if (!desc) s.noDescription++;
            // 7L * 86_400_000L = 604,800,000 ms, one week. Only in-stock products with a known
            // creation time, no views and at least that age count as unseen.
            if (p.getQuantity() > 0 && p.getViews() <= 0 && p.getCreatedDate() > 0 && now - p.getCreatedDate() >= 7L * 86_400_000L) s.unseen++;
        }
        productStats = s;

        // Dashboard insight row; worth is shortened to lakhs/crores once it reaches a lakh.
        countText.setText(String.valueOf(s.live));
        soldOutText.setText(String.valueOf(s.soldOut));
        double worth = s.worth;
        String worthText;
        // Below one lakh (100,000), the amount is rounded to a whole number and formatted by
        // PriceFormatter.
        if (worth < 100000.0) {
            worthText = PriceFormatter.format(Math.round(worth));
        } else if (worth < 1E07) {
            // Truncated to one decimal, not rounded. 199,999 gives 19.9999, floored to 19, so 1.9
            // and ₹1.9L. 300,000 gives exactly 3.0, shown without a decimal as ₹3L.
            double lakhs = Math.floor(worth / 100000.0 * 10.0) / 10.0;
            worthText = "\u20b9" + (lakhs == Math.rint(lakhs) ? String.valueOf((long) lakhs) : String.valueOf(lakhs)) + "L";
        } else {
            // From one crore (10,000,000) up, the same truncation applies: 15,000,000 shows as
            // ₹1.5Cr and 20,000,000 as ₹2Cr.
            double crores = Math.floor(worth / 1E07 * 10.0) / 10.0;
            worthText = "\u20b9" + (crores == Math.rint(crores) ? String.valueOf((long) crores) : String.valueOf(crores)) + "Cr";
        }
        totalWorthText.setText(worthText);
        unitsSoldText.setText(CountFormat.shortCount(s.unitsSold));
        // The total selects the plural, and the total and the live count are both passed as format
        // arguments.
        subtitleText.setText(s.total == 0 ? getString(R.string.my_products_subtitle)
                : getResources().getQuantityString(R.plurals.mp_subtitle, s.total, s.total, s.live));
        // Reach shows shortened view and like counts once either one is positive. Otherwise one of
        // two placeholder strings appears, depending on whether any products exist.
        if (s.views > 0 || s.likes > 0) reachText.setText(formatString(R.string.mp_reach, CountFormat.shortCount(s.views), CountFormat.shortCount(s.likes)));
        else reachText.setText(getString(s.total == 0 ? R.string.mp_reach_none_yet : R.string.mp_reach_zero));

        // Rebuild category chips from the loaded products.
        rebuildFilterChips();
        // Smart tip — priority: out-of-stock > low-stock > never-seen > video > description.
        OfferFilters stats = productStats;
        int tType;
        // TIP_EMPTY is checked first, so a seller with no products sees no other tip. The video
        // tip needs at least half the products without video: with 5 products, 3 missing gives 6
        // >= 5 and qualifies, while 2 missing gives 4 < 5 and does not.
        if (stats.total == 0) tType = TIP_EMPTY;
        else if (stats.soldOut > 0) tType = TIP_RESTOCK;
        else if (stats.lowStock > 0) tType = TIP_LOW_STOCK;
        else if (stats.unseen > 0) tType = TIP_UNSEEN;
        else if (stats.noVideo > 0 && stats.noVideo * 2 >= stats.total) tType = TIP_VIDEO;
        else if (stats.noDescription > 0) tType = TIP_DESCRIPTION;
        else tType = TIP_NONE;
        int n;
        // Count and plural resource are both chosen through StringUtils.ordinal(tType), so these two
        // switches must keep the same case order.
        switch (StringUtils.ordinal(tType)) {
            case 1: n = stats.soldOut; break;
            case 2: n = stats.lowStock; break;
            case 3: n = stats.noVideo; break;
            case 4: n = stats.noDescription; break;
            case 5: n = stats.unseen; break;
            default: n = 0; break;
        }
        int tRes;
        switch (StringUtils.ordinal(tType)) {
            case 1: tRes = R.plurals.mp_tip_restock; break;
            case 2: tRes = R.plurals.mp_tip_low_stock; break;
            case 3: tRes = R.plurals.mp_tip_video; break;
            case 4: tRes = R.plurals.mp_tip_description; break;
            case 5: tRes = R.plurals.mp_tip_unseen; break;
            default:
                // No tip to show.
                tipCard.setVisibility(View.GONE);
                // This early path repeats the method's tail, so the notify card, the filters and
                // the progress bar are still handled when no tip is shown.
                updateNotifyCard();
                applyFilters();
                progressBar.setVisibility(View.GONE);
                return;
        }
        // The count is both the plural selector and the format argument.
        tipText.setText(getResources().getQuantityString(tRes, n, n));
        int tOrdinal = StringUtils.ordinal(tType);
        // Only the first two ordinal cases, whose counts come from soldOut and lowStock, get a
        // button, and it passes action 5 to TipClickListener.
        int tAction = (tOrdinal == 1 || tOrdinal == 2) ? 5 : 0;
        if (tAction != 0) {
            tipButton.setVisibility(View.VISIBLE);
            tipButton.setText(R.string.mp_tip_show);
            tipButton.setOnClickListener(new TipClickListener(tAction, 1, this));
        } else tipButton.setVisibility(View.GONE);
        tipCard.setVisibility(View.VISIBLE);

        updateNotifyCard();
        applyFilters();

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Clears and re-creates every chip from products on each refresh. There is always one All chip
     * with the full count, plus one chip per category only when there are at least two categories.
     */
    public final void rebuildFilterChips() {
        if (filterGroup == null || getContext() == null) return;
        filterGroup.removeAllViews();
        ArrayList<Product> all = products;
        ArrayList<CategoryCount> stats = OfferFilters.categoryCounts(all);

        // Reset the category filter when that category no longer exists.
        if (selectedCategory != null) {
            boolean catStillExists = false;
            // Compared ignoring case, the same way the chips and applyFilters compare categories.
            for (CategoryCount e : stats) if (e.category.equalsIgnoreCase(selectedCategory)) { catStillExists = true; break; }
            // Without this reset, a vanished category would filter every product out and leave no
            // chip checked.
            if (!catStillExists) selectedCategory = null;
        }

        // The All chip passes null as its category, which addFilterChip treats as checked when no
        // category is selected.
        addFilterChip(formatString(R.string.nearby_radius_chip, getString(R.string.mp_filter_all), all.size()), null);

        // Category chips only when there's >1 category — kept separate from the single "All" chip.
        if (stats.size() > 1) {
            for (CategoryCount e : stats) {
                String raw = e.category;
                String name;
                // A null or empty category gets the generic "other" label; when an emoji exists
                // for a category, it goes in front of the display name.
                if (raw == null || raw.isEmpty()) name = getString(R.string.mp_category_other);
                else {
                    name = CategoryLabels.displayName(requireContext(), raw);
                    String emoji = CategoryLabels.emoji(raw);
                    if (emoji != null && !emoji.isEmpty()) name = emoji + " " + name;
                }
                // The raw category, not the display label, is passed on, so selection and matching
                // work on stored category values.
                addFilterChip(formatString(R.string.nearby_radius_chip, name, e.count), e.category);
            }
        }
    }

    public final void addFilterChip(String label, String category) {
        LayoutInflater li = LayoutInflater.from(getContext());
        Chip chip = (Chip) li.inflate(R.layout.item_mp_filter_chip, filterGroup, false);
        // Each chip gets a freshly generated id, so chips created by different rebuilds never
        // share an id.
        chip.setId(View.generateViewId());
        chip.setText(label);
        // The All chip (null category) is checked when no category is selected; a category chip is
        // checked when its name equals selectedCategory ignoring case.
        chip.setChecked(category == null ? selectedCategory == null : category.equalsIgnoreCase(String.valueOf(selectedCategory)));
        // The click listener is given the chip's raw category, which is null for All.
        chip.setOnClickListener(new ChipClickListener(this, 14, category));
        filterGroup.addView(chip);
    }

    /** Shows the notify card with the contact count and remaining post credits. */
    public final void updateNotifyCard() {
        // Does nothing before the view exists, since notifyCard is null then.
        if (notifyCard == null) return;
        // Hidden while there are no products to notify about.
        if (products.isEmpty()) { notifyCard.setVisibility(View.GONE); return; }
        notifyCard.setVisibility(View.VISIBLE);
        // The contact count chooses between the plural body and the no-contacts text. Credits are
        // 0 when nobody is signed in, and the credits sentence is appended in both cases.
        int contacts = DataManager.getInstance().loadBroadcastContacts().size();

        User u = DataManager.getInstance().getLoggedInUser();
        int credits = u != null ? u.getPostCredits() : 0;

        StringBuilder body = new StringBuilder(contacts > 0
                ? getResources().getQuantityString(R.plurals.mp_notify_body, contacts, contacts)
                : getString(R.string.mp_notify_body_no_contacts));
        body.append(" ").append(getResources().getQuantityString(R.plurals.mp_notify_credits, credits, credits));
        notifyBodyText.setText(body.toString());
    }

    /** Asks whether saved contacts should be notified about the given product. */
    public final void showNotifyDialog(Product product) {
        // Returns quietly once the fragment is detached, because requireContext below would throw.
        if (getContext() == null) return;
        List contacts = DataManager.getInstance().loadBroadcastContacts();
        DialogBuilder b = new DialogBuilder(requireContext());
        b.setTitle(R.string.dialog_notify_contacts_title);
        ProductDialogListener addContact = new ProductDialogListener(this, 7, product);
        // Neutral "add contact" button set directly on the dialog params.
        DialogParams params = b.params;
        // The neutral button is written into the builder's params directly instead of through a
        // setter; its listener holds the product.
        params.neutralButtonText = params.context.getText(R.string.btn_add_contact);
        params.neutralButtonListener = addContact;
        final DialogBuilder chain = b.setNegativeButton(R.string.btn_cancel, null);
        // With no contacts, only cancel and add-contact are offered; the positive notify button
        // appears only when there is someone to notify.
        if (contacts.isEmpty()) {
            chain.setMessage(R.string.msg_notify_contacts_empty);
        } else {
            String msg = formatString(R.string.msg_notify_contacts_prompt, contacts.size());
            chain.params.message = msg;
            // The listener is given the product and the contact list loaded above.
            chain.setPositiveButton(R.string.btn_yes_notify, new ContactsNotifyListener(this, product, contacts, 6));
        }
        Dialog dialog = chain.create();
        DialogHelper.applyStyle(dialog);
        dialog.show();
    }

    public final void showNotifySelectedDialog() {
        if (getContext() == null) return;
        ProductAdapter2 adapter = productAdapter;
        if (adapter == null) return;
        ArrayList<Product> sel = adapter.getSelectedProducts();
        // With nothing selected, a toast appears instead of the dialog.
        if (sel.isEmpty()) { AppUtils.showToast(requireContext(), R.string.msg_select_products_to_notify, 0); return; }

        // If the seller taps send again while a send is in flight, drop it.
        if (isSendingNotify) return;

        // A single selected product reuses the single-product prompt; several products use a
        // prompt with both counts, for example 3 products and 12 contacts.
        boolean singleItem = sel.size() == 1;
        List contacts = DataManager.getInstance().loadBroadcastContacts();

        DialogBuilder b = new DialogBuilder(requireContext());
        b.setTitle(R.string.dialog_notify_contacts_title);
        // Unlike in showNotifyDialog, this add-contact handler gets no product.
        SourceChooserHandler addContact = new SourceChooserHandler(this, 2);
        DialogParams params = b.params;
        params.neutralButtonText = params.context.getText(R.string.btn_add_contact);
        params.neutralButtonListener = addContact;
        final DialogBuilder chain = b.setNegativeButton(R.string.btn_cancel, null);
        if (contacts.isEmpty()) {
            chain.setMessage(R.string.msg_notify_contacts_empty);
        } else {
            String msg = singleItem ?
                    formatString(R.string.msg_notify_contacts_prompt, contacts.size()) :
                    formatString(R.string.msg_notify_selected_products_prompt, sel.size(), contacts.size());
            chain.params.message = msg;
            // The handler receives the selection list read above, the contacts and whether only
            // one item is selected.
            chain.setPositiveButton(R.string.btn_yes_notify, new NotifySendHandler(this,
                    singleItem, sel, contacts));
        }
        Dialog dialog = chain.create();
        DialogHelper.applyStyle(dialog); dialog.show();
    }

    /** Flip the send button between idle and sending. */
    public final void setSendingState(boolean sending) {
        // The flag is set even when the button is missing, so the double-send guard works without
        // a view.
        isSendingNotify = sending;
        if (sendNotifyButton == null) return;
        sendNotifyButton.setText(sending ? R.string.mp_notify_sending : R.string.btn_send);
        // Send is enabled only when idle with at least one product selected; cancel is disabled
        // while sending.
        sendNotifyButton.setEnabled(!sending && productAdapter != null && !productAdapter.getSelectedProducts().isEmpty());
        if (cancelSelectionButton != null) cancelSelectionButton.setEnabled(!sending);
    }

    // --- ADD PRODUCT LOGIC ---
    public final void showAddProductDialog() {
        // A signed-out user gets a long toast and no dialog.
        User user = DataManager.getInstance().getLoggedInUser();
        if (user == null) {
            AppUtils.showTextToast(requireContext(), getString(R.string.msg_sign_in_to_add_products), 1);
            return;
        }

        // Reset temporary media URLs for lifecycle safety
        addImageUrl = "";
        addVideoUrl = "";
        isEditing = false;
        isOptimizingVideo = false;

        photoConfirmText = null; // Reset from previous dialog instance

        // Reset GPS state so the new dialog starts without stale coordinates
        CoordinateFormatter helper = locationHelper;
        // Bumping the sequence along with zeroing the coordinates gives the new dialog a fresh
        // request sequence before setup runs.
        helper.requestSeq++;
        helper.latitude = 0.0;
        helper.longitude = 0.0;

        // One slot per wizard step; the step views and segment bars are filled below in the same
        // index order.
        View[] segViews  = new View[4];
        View[] stepViews = new View[4];
        // Inflated without a parent because the dialog builder attaches it through setView.
        View view = getLayoutInflater().inflate(R.layout.dialog_add_product, null);

        // --- Initialize Views ---
        EditText etName = view.findViewById(R.id.etProdName);

        TextInputLayout tilName = view.findViewById(R.id.tilProdName);
        // The name and description end icons each get their field and a distinct id; the edit
        // dialog uses other ids for the same icons.
        tilName.setEndIconOnClickListener(new FieldClickListener(this, etName, 2));

        Spinner spinnerCategory = view.findViewById(R.id.spinnerProdCategory);
        Button btnPickPhoto = view.findViewById(R.id.btnPickPhoto);
        addPhotoPreview = view.findViewById(R.id.ivPhotoPreview);
        EditText etDesc = view.findViewById(R.id.etProdDescription);

        TextInputLayout tilDesc = view.findViewById(R.id.tilProdDescription);
        tilDesc.setEndIconOnClickListener(new FieldClickListener(this, etDesc, 3));

        EditText etSpecs = view.findViewById(R.id.etProdSpecifications);

        Button btnPickVideo = view.findViewById(R.id.btnPickVideo);
        addVideoStatus = view.findViewById(R.id.tvVideoStatus);
        addVideoCard = view.findViewById(R.id.cvVideoPreview);

        addVideoPreview = view.findViewById(R.id.ivVideoPreview);

        EditText etPrice = view.findViewById(R.id.etProdPrice);

        addLocationEdit = view.findViewById(R.id.etProdLocation);
        TextView tvLatLng = view.findViewById(R.id.tvLatLng);
        Spinner spinnerLocationMethod  = view.findViewById(R.id.spinnerLocationMethod);

        EditText etAgeValue  = view.findViewById(R.id.etProdAgeValue);
        Spinner spinnerAgeUnit  = view.findViewById(R.id.spinnerAgeUnit);

        EditText etQuantity = view.findViewById(R.id.etProdQuantity);
        Button btnMinus = view.findViewById(R.id.btnQtyMinus);
        Button btnPlus          = view.findViewById(R.id.btnQtyPlus);
        Spinner spinnerQuantityUnit  = view.findViewById(R.id.spinnerQuantityUnit);

        Button btnSave = view.findViewById(R.id.btnSaveProduct);
        // Kept in a field so optimizeVideo can disable it while a video compresses.
        saveButton  = btnSave;
        TextView tvPhotoConfirm = view.findViewById(R.id.tvPhotoConfirm);

        // --- Setup Age Spinner ---
        ArrayAdapter<String> ageAdapter = new ArrayAdapter<>(
                requireContext(), android.R.layout.simple_spinner_item, AgeOptions.Companion.getAgeUnitLabels(requireContext()));
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAgeUnit.setAdapter(ageAdapter);

        // --- Setup Quantity Unit Spinner ---
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(
                requireContext(), android.R.layout.simple_spinner_item, QuantityUnits.labels(requireContext()));
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerQuantityUnit.setAdapter(unitAdapter);

        // --- Setup Category + Subcategory ---
        CategoryPicker catPicker = new CategoryPicker(requireContext(), spinnerCategory);
        // Add mode starts with no category, subcategory or attributes preselected.
        catPicker.bindSelection(null, null, null);
        catPicker.searchInput = etName;
        ProductFormController formCtrl = new ProductFormController(requireContext(), view, catPicker, null); // null = add mode
        formCtrl.mediaSet = new MediaSetListener(this, 2);

        // --- Multi-step wizard ---
        stepViews[0] = view.findViewById(R.id.stepBasics);
        stepViews[1] = view.findViewById(R.id.stepCategory);
        stepViews[2] = view.findViewById(R.id.stepPrice);
        stepViews[3] = view.findViewById(R.id.stepPlace);
        segViews[0]  = view.findViewById(R.id.segStep1);
        segViews[1]  = view.findViewById(R.id.segStep2);
        segViews[2]  = view.findViewById(R.id.segStep3);
        segViews[3]  = view.findViewById(R.id.segStep4);
        String[] stepLabels = { getString(R.string.wizard_step_1_label), getString(R.string.wizard_step_2_label), getString(R.string.wizard_step_3_label), getString(R.string.wizard_step_4_label) };
        TextView  tvStepLabel = view.findViewById(R.id.tvStepLabel);
        Button    btnStepBack = view.findViewById(R.id.btnWizardBack);
        Button    btnStepNext = view.findViewById(R.id.btnWizardNext);

        // A one-element array, so the wizard controller and both step buttons share and change the
        // same step index, starting at the first step.
        final int[] currentStep = { 0 };
        final WizardController adjustWizard = new WizardController(this, stepViews, currentStep, segViews,
                tvStepLabel, stepLabels, btnStepBack, btnStepNext, btnSave, 1);

        // Stock adjusters for the dialog
        btnMinus.setOnClickListener(new FieldClickListener(this, etQuantity, 4));
        btnPlus.setOnClickListener (new FieldClickListener(this, etQuantity, 5));

        // The dialog is built before the save listener so that listener can be given it.
        AppDialog dialog = new DialogBuilder(requireContext()).setView(view).create();

        // Media pickers
        btnPickPhoto.setOnClickListener(new ViewClickHandler(this, 10));
        btnPickVideo.setOnClickListener(new ViewClickHandler(this, 11));
        addVideoCard.setOnClickListener(new ViewClickHandler(this, 12));

        // Handle GPS Switch & Auto-Detection
        this.locationHelper.setup(spinnerLocationMethod, addLocationEdit, tvLatLng);
        // Assigned only now, after being reset to null above, so it refers to this dialog's
        // confirmation label.
        photoConfirmText = tvPhotoConfirm;

        // Wizard: button clicks
        btnStepNext.setOnClickListener(new AddProductHandler(this, currentStep, etName, catPicker, etPrice, formCtrl, stepViews, adjustWizard, 4));
        btnStepBack.setOnClickListener(new WizardNextHandler(currentStep, adjustWizard, 1));
        adjustWizard.run(); // push state through

        // Setup Save Button
        btnSave.setOnClickListener(new AddProductSaveListener(this, etName, etDesc, etPrice, etQuantity, etAgeValue, formCtrl,
                spinnerAgeUnit, user, catPicker, etSpecs, spinnerQuantityUnit, dialog, 1));

        // The dialog is shown through the form controller rather than with dialog.show.
        formCtrl.showDialog(dialog);

        // Post-layout location fill once the dialog's views are laid out.
        view.post(new CoordinateFormatterTask(this.locationHelper, 0));
    }

    public final void showEditProductDialog(Product product) {
        // The original price is read before the form exists and is handed to the save listener
        // along with the product.
        double price = product.getPrice();
        // The existing media URLs, or empty strings when absent, become the edit-side media
        // fields.
        imageUrl = product.getImageUrl() != null ? product.getImageUrl() : "";
        videoUrl = product.getVideoUrl() != null ? product.getVideoUrl() : "";
        // With isEditing true, optimizeVideo writes its status to this dialog's label.
        isEditing = true;
        isOptimizingVideo = false;
        CoordinateFormatter helper = locationHelper;
        // Coordinates are seeded from the product, whereas the add dialog zeroes them and bumps
        // requestSeq.
        helper.latitude = product.getLatitude();
        helper.longitude = product.getLongitude();
        View view = getLayoutInflater().inflate(R.layout.dialog_add_product, null);

        EditText etName = view.findViewById(R.id.etProdName);
        TextInputLayout tilName = view.findViewById(R.id.tilProdName);
        tilName.setEndIconOnClickListener(new FieldClickListener(this, etName, 6));

        Spinner spinnerCategory = view.findViewById(R.id.spinnerProdCategory);
        Button btnPickPhoto = view.findViewById(R.id.btnPickPhoto);
        editPhotoPreview = view.findViewById(R.id.ivPhotoPreview);
        EditText etDesc = view.findViewById(R.id.etProdDescription);

        TextInputLayout tilDesc = view.findViewById(R.id.tilProdDescription);
        tilDesc.setEndIconOnClickListener(new FieldClickListener(this, etDesc, 7));

        EditText etSpecs = view.findViewById(R.id.etProdSpecifications);
        Button btnPickVideo = view.findViewById(R.id.btnPickVideo);
        editVideoStatus = view.findViewById(R.id.tvVideoStatus);
        editVideoCard = view.findViewById(R.id.cvVideoPreview);
        editVideoPreview = view.findViewById(R.id.ivVideoPreview);
        EditText etPrice = view.findViewById(R.id.etProdPrice);
        editLocationEdit = view.findViewById(R.id.etProdLocation);
        TextView tvLatLng = view.findViewById(R.id.tvLatLng);
        Spinner spinnerLocationMethod = view.findViewById(R.id.spinnerLocationMethod);
        EditText etAgeValue = view.findViewById(R.id.etProdAgeValue);
        Spinner spinnerAgeUnit = view.findViewById(R.id.spinnerAgeUnit);
        EditText etQuantity = view.findViewById(R.id.etProdQuantity);
        Button btnMinus = view.findViewById(R.id.btnQtyMinus);
        Button btnPlus = view.findViewById(R.id.btnQtyPlus);
        Spinner spinnerQuantityUnit = view.findViewById(R.id.spinnerQuantityUnit);
        Button btnSave = view.findViewById(R.id.btnSaveProduct);
        saveButton = btnSave;

        // Editing uses a single page: hide the wizard chrome.
        view.findViewById(R.id.tvStepLabel).setVisibility(View.GONE);
        // The segment bars are hidden through their parent, and only when that parent is a View.
        ViewParent segParent = view.findViewById(R.id.segStep1).getParent();
        if (segParent instanceof View) {
            ((View) segParent).setVisibility(View.GONE);
        }
        view.findViewById(R.id.btnWizardBack).setVisibility(View.GONE);
        view.findViewById(R.id.btnWizardNext).setVisibility(View.GONE);
        // Save is shown right away, since there are no wizard steps to pass through first.
        btnSave.setVisibility(View.VISIBLE);
        btnMinus.setOnClickListener(new FieldClickListener(this, etQuantity, 0));
        btnPlus.setOnClickListener(new FieldClickListener(this, etQuantity, 1));

        ArrayAdapter<String> ageAdapter = new ArrayAdapter<>(
                requireContext(), android.R.layout.simple_spinner_item, AgeOptions.Companion.getAgeUnitLabels(requireContext()));
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAgeUnit.setAdapter(ageAdapter);
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(
                requireContext(), android.R.layout.simple_spinner_item, QuantityUnits.labels(requireContext()));
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerQuantityUnit.setAdapter(unitAdapter);

        CategoryPicker catPicker = new CategoryPicker(requireContext(), spinnerCategory);
        catPicker.bindSelection(product.getCategory(), product.getSubcategory(), product.getAttributes());
        // The last-category fields are seeded with what bindSelection just selected from the
        // product.
        catPicker.lastCategory = catPicker.selectedCategory;
        catPicker.lastSubcategory = catPicker.selectedSubcategory;
        catPicker.searchInput = etName;
        ProductFormController formCtrl = new ProductFormController(requireContext(), view, catPicker, product);
        etSpecs.setText(product.getSpecifications());
        etName.setText(product.getName());
        etDesc.setText(product.getDescription());
        // The video preview appears only when the product already has a video URL, which Glide
        // loads into the preview image.
        if (!videoUrl.isEmpty()) {
            editVideoStatus.setText(R.string.video_attached);
            editVideoCard.setVisibility(View.VISIBLE);
            Context context = requireContext();
            com.bumptech.glide.Glide.with(context).load(videoUrl).into(editVideoPreview);
        }
        // String.valueOf on the double price shows 250 as 250.0.
        etPrice.setText(String.valueOf(product.getPrice()));
        editLocationEdit.setText(product.getLocation());
        CoordinateFormatter.showPinnedSpot(tvLatLng, product.getLatitude(), product.getLongitude());
        etQuantity.setText(String.valueOf(product.getQuantity()));

        // Preselect the saved quantity unit when it is one of the known units.
        String quantityUnit = product.getQuantityUnit();
        if (quantityUnit != null) {
            String[] units = QuantityUnits.units;
            // Scans a fixed 11 entries of QuantityUnits.units. On the first exact match, the unit
            // spinner is rebuilt for the selected subcategory and moved to the unit's index in the
            // rebuilt list, when the unit is there.
            for (int i = 0; i < 11; i++) {
                if (units[i].equals(quantityUnit)) {
                    formCtrl.currentUnit = quantityUnit;
                    formCtrl.refreshUnitSpinner(formCtrl.formState.findSelectedSubcategory());
                    int index = formCtrl.units.indexOf(quantityUnit);
                    if (index >= 0) {
                        formCtrl.selectedUnitIndex = index;
                        AdapterView unitSpinner = formCtrl.unitSpinner;
                        // setSelection is skipped when the spinner is already at that index.
                        if (unitSpinner.getSelectedItemPosition() != index) {
                            unitSpinner.setSelection(index);
                        }
                    }
                    // These two calls run on every match, even when the unit is missing from the
                    // rebuilt list.
                    formCtrl.unitSelectable = true;
                    formCtrl.refreshUnitSuffix();
                    break;
                }
            }
        }
        String age = product.getAge();
        // The age text is split back into a number for the field and a position for the unit
        // spinner; a null or empty age leaves both at their defaults.
        if (age != null && !age.isEmpty()) {
            etAgeValue.setText(AgeOptions.Companion.parseAgeValue(age));
            spinnerAgeUnit.setSelection(AgeOptions.Companion.parseUnitPosition(age));
        }
        String image = imageUrl;
        // The photo preview appears only when the product has an image URL; it is center-cropped,
        // with a placeholder shown while loading.
        if (image != null && !image.isEmpty()) {
            editPhotoPreview.setVisibility(View.VISIBLE);
            Context context = requireContext();
            com.bumptech.glide.Glide.with(context).load(imageUrl).centerCrop()
                    .placeholder(R.drawable.bg_image_placeholder).into(editPhotoPreview);
        }
        AppDialog dialog = new DialogBuilder(requireContext()).setView(view).create();
        // The edit pickers use handler ids 0 to 2, where the add dialog uses 10 to 12.
        btnPickPhoto.setOnClickListener(new ViewClickHandler(this, 0));
        btnPickVideo.setOnClickListener(new ViewClickHandler(this, 1));
        editVideoCard.setOnClickListener(new ViewClickHandler(this, 2));
        this.locationHelper.setup(spinnerLocationMethod, editLocationEdit, tvLatLng);
        // The save listener gets the original product and the price read at the top, plus the
        // dialog and every form field.
        btnSave.setOnClickListener(new EditProductSaveListener(this, etName, etDesc, etPrice, etQuantity, etAgeValue, formCtrl,
                catPicker, etSpecs, product, price, spinnerAgeUnit, spinnerQuantityUnit, dialog));
        formCtrl.showDialog(dialog);

        // In edit-only mode, closing the form also closes the host.
        BaseBundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean("edit_only", false)) {
            FragmentRunnable onClose = new FragmentRunnable(this, 0);
            View closeButton = dialog.findViewById(R.id.btnFormClose);
            // The close button's FormController is read from a tag keyed by the button's own id.
            // If found, its pendingAction becomes the runnable built above; otherwise nothing is
            // attached.
            Object tag = closeButton != null ? closeButton.getTag(R.id.btnFormClose) : null;
            if (tag instanceof FormController) {
                ((FormController) tag).pendingAction = onClose;
            }
        }
    }

    /** Show the empty-state panel with a title, body and action button. */
    public final void showEmptyState(String title, String body, String action, Runnable actionClick) {
        // Each call replaces the action button's listener with one that runs the given Runnable;
        // only applyFilters hides the panel again.
        emptyText.setText(title);
        emptyBodyText.setText(body);
        emptyActionButton.setText(action);
        emptyActionButton.setOnClickListener(v -> actionClick.run());
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public final void showPhotoSourceDialog() {
        // Camera comes first, then gallery; this chooser uses SourceChooserHandler id 0 and a
        // photo title, where the video chooser uses id 1.
        String[] options = {getString(R.string.source_camera), getString(R.string.source_gallery)};
        DialogBuilder builder = new DialogBuilder(requireContext());
        builder.setTitle(R.string.source_chooser_title_photo);
        builder.setItems(options, new SourceChooserHandler(this, 0));
        builder.show();
    }

    /** Rebuild the list for the current category, search text and sort mode. */
    public final void applyFilters() {
        // Does nothing before the views are bound or before refreshProducts has computed stats
        // once.
        if (recyclerView == null || productStats == null) return;

        ArrayList<Product> filtered = new ArrayList<>();
        for (Product p : products) {
            // A product must pass both tests. Its category is compared ignoring case, and
            // searchQuery goes to OfferFilters.matches as typed.
            if (selectedCategory != null && !OfferFilters.categoryOf(p).equalsIgnoreCase(selectedCategory)) continue;
            if (!OfferFilters.matches(p, searchQuery)) continue;
            filtered.add(p);
        }

        // Ties fall back to newest first so equal-metric rows keep a stable order.
        Comparator<Product> newestFirst = Comparator.comparingLong(Product::getCreatedDate).reversed();
        Comparator<Product> cmp;
        // Each metric sorts highest first except stock, which puts the fewest units first; every
        // mode breaks ties newest first.
        switch (StringUtils.ordinal(sortMode)) {
            case 1: cmp = Comparator.comparingInt(Product::getViews).reversed().thenComparing(newestFirst); break;
            case 2: cmp = Comparator.comparingInt(Product::getSoldCount).reversed().thenComparing(newestFirst); break;
            case 3: cmp = Comparator.comparingInt(Product::getLikes).reversed().thenComparing(newestFirst); break;
            case 4: cmp = Comparator.comparingInt(Product::getQuantity).thenComparing(newestFirst); break;
            case 5: cmp = Comparator.comparingDouble(Product::getPrice).reversed().thenComparing(newestFirst); break;
            default: cmp = newestFirst; break;
        }
        // List.sort is stable, so products tied on the metric and the creation date keep their
        // filtered order.
        filtered.sort(cmp);

        resultCountText.setText(getResources().getQuantityString(R.plurals.mp_result_count, filtered.size(), filtered.size()));

        ProductAdapter2 adapter = productAdapter;
        if (adapter == null) {
            // The adapter is created once, from the first filtered list and the click listener.
            // Later calls replace its items and set it on the list again only if the list holds a
            // different adapter.
            productAdapter = new ProductAdapter2(filtered, new MyProductsClickListener(0, this));
            recyclerView.setAdapter(productAdapter);
        } else {
            adapter.setItems(filtered);
            if (recyclerView.getAdapter() != adapter) recyclerView.setAdapter(adapter);
        }

        // Two empty states: truly-empty inventory (call to action) or filters/search that matched nothing.
        if (products.isEmpty()) {
            // An empty inventory also leaves selection mode, since there is nothing left to
            // select.
            resetNotifyState();
            showEmptyState(getString(R.string.empty_my_products_seller), getString(R.string.mp_empty_first_body),
                    getString(R.string.add_product), new FragmentRunnable(this, 2));
            recyclerView.setVisibility(View.GONE);
        } else if (filtered.isEmpty()) {
            // Example: a query of "  shoes " puts "shoes" into the search body; a blank query
            // gives the generic filter body.
            String body = searchQuery.trim().isEmpty() ? getString(R.string.mp_empty_filter_body) : formatString(R.string.mp_empty_search_body, searchQuery.trim());
            showEmptyState(getString(R.string.mp_empty_filter_title), body, getString(R.string.mp_show_all),
                    new FragmentRunnable(this, 3));
            recyclerView.setVisibility(View.GONE);
        } else {
            // The panel and the list swap visibility together, so after filtering only one of them
            // is shown.
            emptyLayout.setVisibility(View.GONE); recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public final void showVideoSourceDialog() {
        String[] options = {getString(R.string.source_camera), getString(R.string.source_gallery)};
        DialogBuilder builder = new DialogBuilder(requireContext());
        builder.setTitle(R.string.source_chooser_title_video);
        builder.setItems(options, new SourceChooserHandler(this, 1));
        builder.show();
    }

    /** Open the edit dialog for the pending product token, if any. */
    public final void openPendingProduct() {
        String token = pendingProductToken;
        if (token == null) return;
        // The token is cleared before the lookup, so onResume and onHiddenChanged open the edit
        // dialog at most once per token.
        pendingProductToken = null;
        User u = DataManager.getInstance().getLoggedInUser();
        // Lookups run in order: this user's cache, then DataManager by id, then pendingProduct if
        // its id equals the token.
        Product p = ProductCache.getInstance().findById(u != null ? u.getUserId() : null, token);
        if (p == null) p = DataManager.getInstance().getProductById(token);
        if (p == null && pendingProduct != null && token.equals(pendingProduct.getId())) p = pendingProduct;
        // pendingProduct is cleared whether or not it was used.
        pendingProduct = null;
        if (p != null) showEditProductDialog(p);
        else {
            BaseBundle arguments = getArguments();
            if (arguments != null && arguments.getBoolean("edit_only", false)) {
                // Product vanished before we could open it — close the now-empty container activity.
                Activity a = getActivity();
                // Finishes with a fade-out only when the activity is not already finishing, so a
                // second call does not finish it twice.
                if (a != null && !a.isFinishing()) { a.finish(); a.overridePendingTransition(0, android.R.anim.fade_out); }
            }
        }
    }

    /**
     * Runs once per posted product. It clears pendingProductId and scrolls the list to the top,
     * then either reports a queued post with an online or offline toast, or confirms the post and
     * offers the notify dialog.
     */
    public final void showPostedResult() {
        if (pendingProductId == null || getContext() == null) return;
        final String id = pendingProductId;
        final boolean queued = isPendingAdded;
        pendingProductId = null;
        recyclerView.scrollToPosition(0);       // bring the newly posted product into view
        if (queued) {
            pendingAddedId = id;
            // A queued post keeps its id in pendingAddedId and skips the notify dialog.
            AppUtils.showToast(requireContext(), DialogHelper.isOnline(requireContext()) ? R.string.lu_toast_posting : R.string.lu_toast_offline, 1);
            return;
        }
        AppUtils.showTextToast(requireContext(), getString(R.string.msg_product_added), 0);
        // Offer to notify saved contacts about the new product.
        User u = DataManager.getInstance().getLoggedInUser();
        // Same cache-then-DataManager lookup as openPendingProduct; if neither finds the product,
        // only the toast appears.
        Product posted = ProductCache.getInstance().findById(u != null ? u.getUserId() : null, id);
        if (posted == null) posted = DataManager.getInstance().getProductById(id);
        if (posted != null) showNotifyDialog(posted);
    }
}
