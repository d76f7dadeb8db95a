/*
 * Drives the home screen: a header with greeting, place and order badges, product rails,
 * per-category sections, a Compose hero banner and category tile grid, recommendations, inline
 * product and seller search, and a four-step add-listing dialog. reloadHome derives a key from the
 * data manager's sync counters and the catalog version. An unchanged key only refreshes the
 * recently viewed strip, search and badges. A new key either reuses HomeData held by the view
 * model or hands a snapshot to a single-thread executor tagged with a loadGeneration value, and
 * applyHomeData then stores the data and fills every section. refreshSearchResults shows
 * recommendations for an empty query, or search results that merge local matches with server
 * pages, while views live from onViewCreated to onDestroyView and several cache keys (lastHomeKey,
 * lastCartKey, lastRecommendKey, lastSearchKey and lastQueryKey) skip work when inputs are
 * unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.activities.CategoryProductsActivity;
import com.eltatro.activities.MainActivity;
import com.eltatro.activities.MyProductsActivity;
import com.eltatro.activities.SectionProductsActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.PendingListingStore;
import com.eltatro.widgets.ShimmerLayout;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function2;

public class HomeFragment extends BaseFragment {
    public MaterialButton searchSeeAllButton;
    public LinearLayout flashDealsContainer;
    public LinearLayout languageLayout;
    public RecyclerView flashDealsRecycler;
    /**
     * Start time of the last category-stats request; refreshCategoryHero waits at least 300000 ms
     * (five minutes) after it before asking again, because it is set before the request is
     * enqueued whatever that request later returns.
     */
    public long lastFetchMillis;
    public TextView languageText;
    public TextView seasonalCta;
    /**
     * Server-side category totals; null until a response lands, and while null countListings
     * returns its floor and the hero banner falls back to buildCategoryStatsFromItems.
     */
    public CategoryStats categoryStats;
    public ImageView nearbyMapIcon;
    public TextView sellFreeCta;
    /**
     * Age reference for categoryStats: once the current time is 300000 ms past it,
     * refreshCategoryHero may request fresh stats even though some are already held.
     */
    public long lastCategoryStatsMillis;
    public SwipeRefreshLayout swipeRefresh;
    public MaterialCardView sellFreeCard;
    /**
     * True from the moment a stats request is enqueued; while it is set refreshCategoryHero does
     * not enqueue a second one.
     */
    public boolean categoryStatsLoading;
    public ProgressBar loadingBar;
    public ComposeView categoryHeroCompose;
    /**
     * Set in onViewCreated so the 900 ms delayed ActionRunnable is posted at most once per view:
     * by onViewCreated itself when the first load already finished, otherwise by hideSkeleton,
     * each clearing the flag when it posts.
     */
    public boolean pendingSkeletonHide;
    public View loadingSkeleton;
    public LinearLayout copyCouponButton;
    public ActivityResultLauncher pickVideoLauncher;
    public TextView greetingText;
    public File scanFile;
    public TextView userNameText;
    public ActivityResultLauncher photoPickerLauncher;
    public TextView recommendedTitle;
    public ActivityResultLauncher galleryLauncher;
    public TextView placeText;
    public ActivityResultLauncher mediaPickerLauncher;
    public TextView headerActionText;
    public ActivityResultLauncher resultLauncher;
    public TextView notificationBadge;
    public ActivityResultLauncher cameraPermissionLauncher;
    public ComposeView heroBannerCompose;
    public ActivityResultLauncher videoPlaybackLauncher;
    public LocationHelper locationHelper;
    /**
     * Holds the views found in onViewCreated; set to null in onDestroyView, so it is only valid
     * between those two callbacks.
     */
    public HomeBinding binding;
    public LinearLayout bestSellersContainer;
    public LinearLayout nearbyContainer;
    public File photoFile;
    public LinearLayout newArrivalsContainer;
    public File videoFile;
    public LinearLayout customCategorySections;
    public Uri videoUri;
    public CartChangeListener cartChangeListener;
    public RecyclerView bestSellersRecycler;
    public RecyclerView nearbyRecycler;
    public RecyclerView newArrivalsRecycler;
    /**
     * Bumped at the start of each home load (background or view-model path) and in onDestroyView;
     * a load tagged with a smaller value was started before the latest one.
     */
    public int loadGeneration;
    public LinearLayout cartStrip;
    /**
     * This file copies loadGeneration into it on the view-model path and in onDestroyView, but not
     * when a background load starts; reloadHome hides the loading bar and skeleton on an unchanged
     * key only when the two values match.
     */
    public int appliedGeneration;
    public RecyclerView cartRecycler;
    public TextView seeAllBestSellers;
    /**
     * Comma-joined ids of the recently viewed strip as last drawn, e.g. "p1,p2,"; updateCartStrip
     * returns early when the new key equals it, and onDestroyView nulls it to force a redraw.
     */
    public String lastCartKey;
    public TextView seeAllNearby;
    /**
     * Cache key of the last recommendation build in refreshSearchResults; nulled in onDestroyView
     * so the new view's grid gets rebuilt.
     */
    public String lastRecommendKey;
    public TextView seeAllNewArrivals;
    /**
     * Location helper for the add-listing dialog; created in onCreate and reset each time the
     * dialog opens (requestSeq bumped, coordinates zeroed).
     */
    public CoordinateFormatter searchHelper;
    public ImageView photoPreviewImage;
    public EditText locationEditText;
    public TextView videoStatusText;
    public View videoPreviewCard;
    public ImageView videoPreviewImage;
    public LinearLayout recommendedContainer;
    public Button addProductSaveButton;
    public TextView recommendedSubtitle;
    public TextView photoConfirmText;
    public Location lastLocation;
    public ActivityResultLauncher speechLauncher;
    public RecyclerView recommendedRecyclerView;
    public ActivityResultLauncher locationPermissionLauncher;
    /**
     * Field targeted by the most recent startVoiceInput call; kept on the fragment because speech
     * results arrive later through speechLauncher.
     */
    public EditText voiceTargetField;
    public ProductAdapter recommendedAdapter;
    public LinearLayout searchResultsContainer;
    public ExtendedFloatingActionButton fabAddProduct;
    public LinearLayout homeContentContainer;
    /**
     * Delayed search task posted on delayHandler; clearSearch and onDestroyView remove it so it
     * cannot fire against cleared text or destroyed views.
     */
    public Runnable pendingSearchRunnable;
    public EditText searchEditText;
    public TextView searchCountText;
    public LinearLayout recentSearchesContainer;
    public RecyclerView searchProductsRecycler;
    /**
     * Query whose server results are held in searchResults; refreshSearchResults treats a query
     * equal to it as already answered by the server.
     */
    public String lastQueryKey;
    public LinearLayout searchEmptyContainer;
    public ProductAdapter searchProductAdapter;
    public ChipGroup recentSearchChips;
    public RecyclerView sellersRecycler;
    /**
     * Total match count reported by the server for lastQueryKey; the shown count is the larger of
     * this and the merged list size.
     */
    public long searchResultTotal;
    public Spinner searchTypeSpinner;
    public ListingsAdapter sellerAdapter;
    public TextView searchEmptyTitle;
    public RecyclerView categoryTabsRecycler;
    /**
     * Incremented for each server search; the combined callback receives the value that was
     * current when the request was made.
     */
    public int searchGeneration;
    public TextView searchEmptyBody;
    public SelectableItemAdapter categoryChipAdapter;
    /**
     * Query last sent to the server, so typing the same text again does not send it twice in a
     * row.
     */
    public String lastSearchKey;
    public TextView searchSeeAllLink;
    public HomeBackCallback backCallback;
    /**
     * 1 searches products and 2 searches sellers; refreshSearchResults shows products only when it
     * is 1, and the spinner maps 2 to position 1 and every other value to position 0.
     */
    public int searchType = 1;
    /**
     * Becomes true on the first hideSkeleton call and is never reset in this file, so the skeleton
     * appears only before the fragment's first load, not before each new view's.
     */
    public boolean initialLoadDone = false;
    /**
     * Product list of the latest HomeData; compared by identity with cachedHomeData.products and
     * used through identityHashCode in the recommendation key, so swapping the list invalidates
     * both even when the contents are equal.
     */
    public List allProducts = new ArrayList<>();
    /**
     * Reused by updateHeroVisibility so each visibility check does not allocate a new Rect.
     */
    public final Rect visibleRect = new Rect();
    /**
     * One pool shared by the product rails so item views scrolled out of one list can be reused by
     * another; attached by applySharedPool.
     */
    public final RecyclerView.RecycledViewPool sharedRecycledPool = new RecyclerView.RecycledViewPool();
    /**
     * Category key to inflated section view, in insertion order; kept across applyHomeData calls
     * so sections are rebound rather than re-inflated, and cleared in onDestroyView because the
     * views belong to the old hierarchy.
     */
    public final LinkedHashMap categorySectionViews;
    /**
     * Extra tab labels from HomeData.categoryTabs, appended after the built-in categories in
     * setupSearchSeeAll; replaced only when a new list differs by equals.
     */
    public List sellerCategories;
    public List flashDeals;
    public List bestSellers;
    public ArrayList nearbyProducts;
    public List newArrivals;
    public ArrayList recommendedProducts;
    /**
     * Current tab as a category key, or "All" for no filter; recommendations compare it
     * case-insensitively with each product's canonical category.
     */
    public String selectedCategory;
    /**
     * One instance for the fragment, so the object removed from CatalogManager.listeners in
     * onDestroyView is the same one added in onViewCreated.
     */
    public final ProductClickHandler productClickHandler;
    public String selectedImageUrl;
    public String selectedVideoUrl;
    /**
     * True while optimizeVideo is compressing; the save button is disabled for that time.
     */
    public boolean videoOptimizing;
    /**
     * Key of the data last applied or being loaded by reloadHome; null forces the next reloadHome
     * to do a full load.
     */
    public String lastHomeKey;
    /**
     * Single thread, so home builds run one at a time in submission order; shut down in onDestroy,
     * after which reloadHome stops submitting.
     */
    public final ExecutorService backgroundExecutor;
    public final Handler mainHandler;
    /**
     * Latest HomeData; the constructor seeds it with an all-empty instance, so it is not null
     * before the first load.
     */
    public HomeData cachedHomeData;
    /**
     * Main-thread handler carrying pendingSearchRunnable; removeCallbacks on it touches only tasks
     * posted to this handler.
     */
    public final Handler delayHandler;
    /**
     * Trimmed, lower-cased search text; empty means the home content and recommendations are shown
     * instead of search results.
     */
    public String searchQueryText;
    public List searchResults;
    public List sellerResults;
    /**
     * Added to PendingListingStore's callbacks in onResume and removed in onPause, so it only
     * receives callbacks between those two calls.
     */
    public final ScrollListener pendingUploadListener;

    public HomeFragment() {
        new Handler(Looper.getMainLooper());
        categorySectionViews = new LinkedHashMap<>();
        sellerCategories = new ArrayList<>();
        flashDeals = new ArrayList<>();
        bestSellers = new ArrayList<>();
        nearbyProducts = new ArrayList<>();
        newArrivals = new ArrayList<>();
        recommendedProducts = new ArrayList<>();
        selectedCategory = "All";
        productClickHandler = new ProductClickHandler(this);
        selectedImageUrl = "";
        selectedVideoUrl = "";
        videoOptimizing = false;
        lastHomeKey = null;
        backgroundExecutor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        List empty = Collections.emptyList();
        // Every part of this HomeData is an empty list or map, so code reading cachedHomeData
        // before the first load sees empty sections.
        cachedHomeData = new HomeData(empty, empty, empty, empty, Collections.emptyList(), Collections.emptyMap(),
                Collections.emptyList());
        delayHandler = new Handler(Looper.getMainLooper());
        searchQueryText = "";
        searchResults = new ArrayList<>();
        sellerResults = new ArrayList<>();
        pendingUploadListener = new ScrollListener(0, this);
    }

    /**
     * Folds server rows into three levels: rows without a category add to stats.total, rows with a
     * null or empty subcategory to byCategory, and the rest to bySubcategory under
     * "category/subcategory". Counts are summed as ints, and lowestPrice keeps the smallest
     * positive fromPrice, with 0 meaning none yet. Example: rows for one category with fromPrice
     * 500, 0 and 300 end at lowestPrice 300, and listings of 10 and 5 give a total of 15.
     */
    public static CategoryStats buildCategoryStats(List items) {
        ArrayList inputs = new ArrayList<>();
        // Category names are canonicalized first so byCategory keys match the canonical keys later
        // used by forCategory lookups; a null category stays null and is added to the total.
        for (ApiDtos.CategoryStatsDto it : (List<ApiDtos.CategoryStatsDto>) items)
            inputs.add(new CategoryStatsInput(
                    it.category == null ? null : CategoryLabels.canonicalKey(it.category),
                    it.subcategory,
                    it.listings,
                    it.newThisWeek,
                    it.deals,
                    it.sellers,
                    it.fromPrice
            ));
        CategoryStats stats = new CategoryStats();
        for (CategoryStatsInput r : (ArrayList<CategoryStatsInput>) inputs) {
            DeliveryStats node = r.category == null
                    ? stats.total
                    : (r.subcategory == null || r.subcategory.isEmpty())
                    ? CategoryStats.getOrCreate(r.category, stats.byCategory)
                    : CategoryStats.getOrCreate(r.category + "/" + r.subcategory, stats.bySubcategory);
            node.total += (int) r.listings;
            node.recent += (int) r.newThisWeek;
            node.reduced += (int) r.deals;
            // A negative starting overrideCount is treated as 0 before the row's sellers are
            // added.
            node.overrideCount = Math.max(0, node.overrideCount) + (int) r.sellers;
            if (r.fromPrice > 0 && (node.lowestPrice == 0 || r.fromPrice < node.lowestPrice))
                node.lowestPrice = r.fromPrice;
        }
        return stats;
    }

    /**
     * Collects at most three non-empty image URLs in list order, skipping products without one; a
     * list whose second item lacks an image yields the first, third and fourth URLs.
     */
    public static ArrayList firstImageUrls(ArrayList items) {
        ArrayList urls = new ArrayList<>();
        for (Product s : (ArrayList<Product>) items) {
            if (s.getImageUrl() != null && !s.getImageUrl().isEmpty()) urls.add(s.getImageUrl());
            if (urls.size() == 3) break;
        }
        return urls;
    }

    /**
     * Chip labels are the localized "All", each built-in category's display name, then
     * sellerCategories exactly as given. Each call replaces any previous adapter with a new one,
     * which is why applyHomeData reselects the current category right after calling this.
     */
    public final void setupSearchSeeAll() {
        ArrayList chips = new ArrayList<>();
        chips.add(CategoryLabels.displayName(requireContext(), "All"));
        for (String c_ : (ArrayList<String>) CategoryLabels.allCategories())
            chips.add(CategoryLabels.displayName(requireContext(), c_));
        chips.addAll(sellerCategories);

        RecyclerView tabs = this.categoryTabsRecycler;
        tabs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ProductClickHandler ps = new ProductClickHandler(this);
        SelectableItemAdapter ok = categoryChipAdapter = new SelectableItemAdapter(chips, ps);
        this.categoryTabsRecycler.setAdapter(ok);
    }

    /**
     * Attaches the shared pool once per RecyclerView (checked by identity, so repeat calls do
     * nothing) and asks a LinearLayoutManager to prefetch three items when the list is nested in
     * another scrolling view.
     */
    public final void applySharedPool(RecyclerView rv) {
        if (rv != null && rv.getRecycledViewPool() != sharedRecycledPool) {
            rv.setRecycledViewPool(sharedRecycledPool);
            if (rv.getLayoutManager() instanceof LinearLayoutManager)
                ((LinearLayoutManager) rv.getLayoutManager())
                        .setInitialPrefetchItemCount(3);
        }
    }

    /**
     * Guests get a sign-in prompt instead of the dialog. Otherwise per-dialog state on the
     * fragment is reset, the dialog's views are looked up, and the wizard, pickers, location
     * helper and save handler are wired before the dialog is shown.
     */
    public final void showAddProductDialog() {
        User user = DataManager.getInstance().getLoggedInUser();
        if (user == null) {
            Assertions.showGuestPrompt(requireContext(), R.string.guest_why_sell);
            return;
        }

        // Fields shared with the media launchers and the save handler start empty for each dialog,
        // so a previous dialog's picked image, video or compression flag do not carry over into
        // this one.
        selectedImageUrl = "";
        selectedVideoUrl = "";
        videoOptimizing = false;
        photoConfirmText = null;
        CoordinateFormatter g2 = this.searchHelper;
        // requestSeq is bumped and the coordinates are zeroed before searchHelper.setup attaches
        // the new dialog's location widgets.
        g2.requestSeq++;
        g2.latitude = 0.0;
        g2.longitude = 0.0;

        // Index i of stepViews and segments belongs to step i (0 to 3); step[0] is shared by
        // WizardController and the next and back handlers, which is why it is held in a
        // one-element array.
        View[] segments = new View[4];
        View[] stepViews = new View[4];
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_product, null);
        EditText etName = (EditText) dialogView
                .findViewById(R.id.etProdName);
        ((TextInputLayout) dialogView
                .findViewById(R.id.tilProdName))
                .setEndIconOnClickListener(
                        new EndIconClickListener(this, etName, 0));
        Spinner spinner = (Spinner) dialogView
                .findViewById(R.id.spinnerProdCategory);
        Button btnPickPhoto = (Button) dialogView
                .findViewById(R.id.btnPickPhoto);
        photoPreviewImage = (ImageView) dialogView
                .findViewById(R.id.ivPhotoPreview);
        TextView tvPhotoConfirm = (TextView) dialogView
                .findViewById(R.id.tvPhotoConfirm);
        EditText etDescription = (EditText) dialogView
                .findViewById(R.id.etProdDescription);
        ((TextInputLayout) dialogView
                .findViewById(R.id.tilProdDescription))
                .setEndIconOnClickListener(
                        new EndIconClickListener(this, etDescription, 1));
        EditText etSpecs = (EditText) dialogView
                .findViewById(R.id.etProdSpecifications);
        Button btnPickVideo = (Button) dialogView
                .findViewById(R.id.btnPickVideo);
        videoStatusText = (TextView) dialogView
                .findViewById(R.id.tvVideoStatus);
        videoPreviewCard = dialogView
                .findViewById(R.id.cvVideoPreview);
        videoPreviewImage = (ImageView) dialogView
                .findViewById(R.id.ivVideoPreview);
        EditText etPrice = (EditText) dialogView
                .findViewById(R.id.etProdPrice);
        locationEditText = (EditText) dialogView
                .findViewById(R.id.etProdLocation);
        TextView tvLatLng = (TextView) dialogView
                .findViewById(R.id.tvLatLng);
        Spinner spinnerLocationMethod = (Spinner) dialogView
                .findViewById(R.id.spinnerLocationMethod);
        EditText etAgeValue = (EditText) dialogView
                .findViewById(R.id.etProdAgeValue);
        Spinner spinnerAgeUnit = (Spinner) dialogView
                .findViewById(R.id.spinnerAgeUnit);
        EditText etQuantity = (EditText) dialogView
                .findViewById(R.id.etProdQuantity);
        Button btnQtyMinus = (Button) dialogView
                .findViewById(R.id.btnQtyMinus);
        Button btnQtyPlus = (Button) dialogView
                .findViewById(R.id.btnQtyPlus);
        Spinner spinnerQuantityUnit = (Spinner) dialogView
                .findViewById(R.id.spinnerQuantityUnit);
        // Kept in a field so optimizeVideo can disable saving while a video is being compressed.
        Button saveButton = addProductSaveButton = (Button) dialogView
                .findViewById(R.id.btnSaveProduct);
        stepViews[0] = dialogView.findViewById(R.id.stepBasics);
        stepViews[1] = dialogView.findViewById(R.id.stepCategory);
        stepViews[2] = dialogView.findViewById(R.id.stepPrice);
        stepViews[3] = dialogView.findViewById(R.id.stepPlace);
        segments[0] = dialogView.findViewById(R.id.segStep1);
        segments[1] = dialogView.findViewById(R.id.segStep2);
        segments[2] = dialogView.findViewById(R.id.segStep3);
        segments[3] = dialogView.findViewById(R.id.segStep4);
        String[] stepLabels = new String[]{
                getString(R.string.wizard_step_1_label),
                getString(R.string.wizard_step_2_label),
                getString(R.string.wizard_step_3_label),
                getString(R.string.wizard_step_4_label),
        };

        TextView tvStepLabel = (TextView) dialogView.findViewById(R.id.tvStepLabel);
        Button btnBack = (Button) dialogView.findViewById(R.id.btnWizardBack);
        Button btnNext = (Button) dialogView.findViewById(R.id.btnWizardNext);
        final int[] step = {0};
        WizardController applyStep = new WizardController(this, stepViews, step, segments, tvStepLabel, stepLabels,
                btnBack, btnNext, saveButton, 0);

        btnQtyMinus.setOnClickListener(
                new EndIconClickListener(this, etQuantity, 2));
        btnQtyPlus.setOnClickListener(
                new EndIconClickListener(this, etQuantity, 3));

        ArrayAdapter ageAdapter = new ArrayAdapter<>(
                requireContext(),
                android.R.layout.simple_spinner_item,
                AgeOptions.Companion.getAgeUnitLabels(requireContext()));
        ageAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        spinnerAgeUnit.setAdapter(ageAdapter);
        ArrayAdapter qtyUnitAdapter = new ArrayAdapter<>(
                requireContext(),
                android.R.layout.simple_spinner_item,
                QuantityUnits.labels(requireContext()));
        qtyUnitAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        spinnerQuantityUnit.setAdapter(qtyUnitAdapter);

        // The picker starts with nothing selected, and the name field is attached to it as
        // searchInput.
        CategoryPicker categoryDropdown = new CategoryPicker(requireContext(), spinner);
        categoryDropdown.bindSelection(null, null, null);
        categoryDropdown.searchInput = etName;

        // The form controller takes the dialog view and the category picker; its mediaSet callback
        // points back to this fragment.
        ProductFormController productForm = new ProductFormController(requireContext(), dialogView, categoryDropdown, null);
        productForm.mediaSet = new ListingsChangeCallback(this);

        AppDialog addProductDialog = new DialogBuilder(requireContext()).setView(dialogView).create();

        btnPickPhoto.setOnClickListener(new HomeClickListener(this, 13));

        btnPickVideo.setOnClickListener(new HomeClickListener(this, 14));

        videoPreviewCard.setOnClickListener(new HomeClickListener(this, 15));

        this.searchHelper.setup(spinnerLocationMethod,
                locationEditText, tvLatLng);
        photoConfirmText = tvPhotoConfirm;

        btnNext.setOnClickListener(new AddProductHandler(this, step,
                etName, categoryDropdown, etPrice, productForm,
                stepViews, applyStep, 3));
        btnBack.setOnClickListener(new WizardNextHandler(step, applyStep, 0));

        // Draws step 0 once before the dialog is shown; the next and back handlers receive the
        // same controller for later redraws.
        applyStep.run();

        saveButton.setOnClickListener(new SaveProductHandler(this,
                etName, etDescription, etPrice, etQuantity, etAgeValue,
                productForm, spinnerAgeUnit, user, categoryDropdown, etSpecs,
                spinnerQuantityUnit, addProductDialog, 0));
        // The dialog is shown through the form controller rather than directly.
        productForm.showDialog(addProductDialog);

        CoordinateFormatter g2_ = this.searchHelper;
        // Posted so the location task runs only after the dialog view has been attached.
        dialogView.post(new CoordinateFormatterTask(g2_, 0));
    }

    /**
     * Shows every catalog category in a bottom sheet with search and sort. It returns without
     * showing anything when there is no context or the catalog has no categories. stats feeds both
     * the summary line and CategoryModel's rows.
     */
    public final void showAllCategoriesDialog(CategoryStats stats) {
        if (getContext() == null) {
            return;
        }

        List categories = CatalogManager.getCatalog().categories;
        if (categories == null || categories.isEmpty()) {
            return;
        }
        CatalogManager.getCatalog();

        CategorySheet dialog = new CategorySheet(requireContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_all_categories, null, false);
        // Sheet height is 90% of the screen height, e.g. 2000 px gives 1800.
        int dialogHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.9F);
        dialog.setContentView(
                dialogView,
                new ViewGroup.LayoutParams(-1, dialogHeight));

        InsetsHelper.applyInsets(requireActivity(), dialogView);

        // Summary parts are joined with a middle dot: the category count is always present,
        // listings and new-this-week only when positive, so 12 categories, 340 listings and
        // nothing new give two parts.
        ArrayList summary = new ArrayList<>();
        summary.add(
                getResources().getQuantityString(R.plurals.cat_sheet_categories, categories.size(),
                        categories.size()));
        int listings = stats.total.total;
        if (listings > 0) {
            summary.add(
                    getResources().getQuantityString(R.plurals.catalog_listings,
                            listings, listings));
        }
        int recent = stats.total.recent;
        if (recent > 0) {
            summary.add(
                    getResources().getQuantityString(R.plurals.cat_sheet_new_week,
                            recent, recent));
        }
        ((TextView) dialogView
                .findViewById(R.id.tvCategoriesDialogCount))
                .setText(TextUtils.join(" \u00b7 ", summary));

        RecyclerView rv = (RecyclerView) dialogView
                .findViewById(R.id.recyclerCategoriesDialog);
        View empty = dialogView
                .findViewById(R.id.layoutCategoriesDialogEmpty);
        TextView tvEmpty = (TextView) dialogView
                .findViewById(R.id.tvCategoriesDialogEmpty);
        EditText etSearch = (EditText) dialogView
                .findViewById(R.id.etSearchCategoriesDialog);
        View clear = dialogView
                .findViewById(R.id.btnClearCategoriesSearch);
        ChipGroup sort = (ChipGroup) dialogView
                .findViewById(R.id.chipGroupCategorySort);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        TaskDispatcher wq = new TaskDispatcher(this, 7, dialog);
        CategoryModel adapter = new CategoryModel(categories, stats, wq);
        rv.setAdapter(adapter);

        // Held in an array so the listeners can change the sort order.
        final int[] by = {1};
        // refresh receives the search field, adapter, sort holder and empty-state views; it runs
        // on each text change, on each sort chip click and once before the sheet is shown.
        UiUpdater refresh = new UiUpdater(this, etSearch, adapter, by, empty, rv, tvEmpty, clear);

        int[][] sorts = {{R.string.cat_sheet_sort_popular, 0},
                {R.string.cat_sheet_sort_new, 1},
                {R.string.cat_sheet_sort_name, 2}};
        // One chip per entry of sorts; a chip starts checked when its index equals
        // StringUtils.sortOrderOf(by[0]), and clicking it hands its pair, by and refresh to
        // ItemClickAction.
        for (int i = 0; i < 3; i++) {
            int[] s = sorts[i];
            Chip chip = (Chip) getLayoutInflater().inflate(R.layout.item_mp_filter_chip, sort, false);
            chip.setId(View.generateViewId());
            chip.setText(s[0]);
            chip.setChecked(s[1] == StringUtils.sortOrderOf(by[0]));
            chip.setOnClickListener(new ItemClickAction(by, s, refresh, 10));
            sort.addView(chip);
        }

        etSearch.addTextChangedListener(new TextWatcherAdapter(refresh, 2));
        clear.setOnClickListener(new ClearSearchListener(etSearch, 2));
        dialogView.findViewById(R.id.btnCloseCategoriesDialog)
                .setOnClickListener(new DismissClickListener2(dialog, 2));

        refresh.run();

        dialog.setOnShowListener(new SheetShowListener(dialog, 2));
        dialog.show();
    }

    /**
     * All launchers are registered here because the Activity Result API requires registration no
     * later than onCreate and in the same order on every creation; the registration whose launcher
     * is not stored still keeps that order.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        speechLauncher = registerForActivityResult(new ContractType(5),
                new ProductActionListener2(this, 6));

        photoPickerLauncher = registerForActivityResult(new ContractType(2),
                new ProductActionListener2(this, 9));

        galleryLauncher = registerForActivityResult(new ContractType(2),
                new ProductActionListener2(this, 10));
        mediaPickerLauncher = registerForActivityResult(new ContractType(6),
                new ProductActionListener2(this, 11));

        resultLauncher = registerForActivityResult(new ContractType(5),
                new ProductActionListener2(this, 14));
        cameraPermissionLauncher = registerForActivityResult(new ContractType(4),
                new ProductActionListener2(this, 16));
        videoPlaybackLauncher = registerForActivityResult(new ContractType(4),
                new ProductActionListener2(this, 0));
        pickVideoLauncher = registerForActivityResult(new ContractType(6),
                new ProductActionListener2(this, 1));
        registerForActivityResult(new ContractType(4),
                new ProductActionListener2(this, 2));
        // Needs the attached context, so it is created here rather than in the constructor.
        searchHelper = new CoordinateFormatter(requireContext(), this);

        locationPermissionLauncher = registerForActivityResult(new ContractType(3),
                new ProductActionListener2(this, 3));

        ActivityResultLauncher launcher = registerForActivityResult(new ContractType(4),
                new ProductActionListener2(this, 8));

        // The location helper receives the launcher registered just before it.
        locationHelper = new LocationHelper(this, launcher);
    }

    /**
     * Finds the smallest positive price and formats the listings plural for total; prices 0, 250.4
     * and 199.6 give a lowest of 199.6, shown rounded as 200 next to the listings text, while a
     * list with no positive price returns the listings text alone.
     */
    public final String buildPriceSubtitle(ArrayList products, NumberFormat numberFormat, int total) {
        double lowest = Double.MAX_VALUE;
        for (Product s : (ArrayList<Product>) products) {
            if (s.getPrice() > 0) lowest = Math.min(lowest, s.getPrice());
        }
        String listings = getResources().getQuantityString(R.plurals.catalog_listings, total, total);
        return lowest != Double.MAX_VALUE
                ? getString(R.string.catalog_spotlight_subtitle, listings, numberFormat.format(Math.round(lowest)))
                : listings;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Enables backCallback only while the fragment is visible and the search field has focus,
     * holds non-blank text, or a query is still applied; when disabled, the dispatcher passes Back
     * on to the next enabled callback.
     */
    public final void updateSearchClearState() {
        if (backCallback == null) return;
        boolean hasText = searchEditText != null
                && searchEditText.getText() != null
                && searchEditText.getText().toString().trim().length() > 0;
        boolean focused = searchEditText != null && searchEditText.hasFocus();
        backCallback.setEnabled(!isHidden() && (focused || hasText || !searchQueryText.isEmpty()));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running home build and drops queued ones; reloadHome checks
        // isShutdown before submitting.
        backgroundExecutor.shutdownNow();
    }

    /**
     * Plays the hero banner only while the fragment is resumed and not hidden and the banner is
     * both shown and at least partly on screen; getLocalVisibleRect returns false once it is
     * scrolled fully out of view.
     */
    public final void updateHeroVisibility() {
        if (heroBannerCompose == null) return;
        boolean visible = isResumed() && !isHidden()
                && heroBannerCompose.isShown()
                && heroBannerCompose.getLocalVisibleRect(visibleRect);
        ComposeVisibility.setPlaying(heroBannerCompose, visible);
    }

    /**
     * Drops every reference into the old hierarchy. Nulling lastHomeKey, lastCartKey and
     * lastRecommendKey makes the next view redraw everything, and bumping loadGeneration leaves
     * any load started for the old view with a smaller generation.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
        lastHomeKey = null;
        appliedGeneration = ++loadGeneration;
        lastCartKey = null;
        lastRecommendKey = null;
        categorySectionViews.clear();
        // New RecyclerViews get new adapters rather than reusing these.
        recommendedAdapter = null;
        searchProductAdapter = null;
        sellerAdapter = null;

        ComposeView composeView = heroBannerCompose;
        if (composeView != null) {
            // Removing the banner's entry lets a new ComposeView start with fresh state in
            // refreshCategoryHero.
            ComposeVisibility.states.remove(composeView);
        }
        // These removals mirror the registrations made in onViewCreated.
        CatalogManager.listeners.remove(productClickHandler);
        if (cartChangeListener != null) {
            DataManager.getInstance().removeListener(cartChangeListener);
        }
        // A queued search would otherwise run against views that no longer exist.
        Runnable runnable = pendingSearchRunnable;
        if (runnable != null) {
            delayHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Chooses nearby listings by distance from the last fix or the last known coordinates; without
     * coordinates, by matching the signed-in user's address parts against each listing's location;
     * and a signed-out user without coordinates gets none. The full list is kept in
     * nearbyProducts, and the rail shows the first 20.
     */
    public final void loadNearbyProducts(long now) {
        ArrayList near = new ArrayList<>();
        double[] coords = lastLocation != null
                ? new double[]{lastLocation.getLatitude(), lastLocation.getLongitude()}
                : AppUtils.lastKnownCoordinates(getContext());
        if (coords != null) {
            // Tries a radius of 50.0 first and widens to 150.0 only when nothing falls inside, so
            // areas with nearby listings keep the tighter list.
            near = ProductUtils.nearbyByDistance(allProducts, coords[0], coords[1], 50.0);
            if (near.isEmpty()) {
                near = ProductUtils.nearbyByDistance(allProducts, coords[0], coords[1], 150.0);
            }
        } else {
            User loggedInUser = DataManager.getInstance().getLoggedInUser();
            if (loggedInUser != null) {
                Collection colonies = allProducts;
                String addr = loggedInUser.getAddress();
                near = new ArrayList<>();
                if (addr != null) {
                    HashSet colonyWords = new HashSet<>();
                    // The address is split on commas and newlines into lower-cased words, e.g.
                    // "Main Rd, Town" gives {"main rd", "town"}; a listing matches when its chosen
                    // location part equals one of them after trimming and lower-casing.
                    String[] addressParts = addr.split("[,\\n]");
                    for (String addrPart : addressParts) {
                        String word = addrPart.trim().toLowerCase(Locale.ROOT);
                        if (!word.isEmpty()) colonyWords.add(word);
                    }
                    if (!colonyWords.isEmpty()) {
                        for (Product listing : (Collection<Product>) colonies) {
                            ArrayList parts = AddressUtils.splitLocations(listing.getLocation());

                            // A listing with one or two location parts is compared by its first
                            // part; a longer one by StringUtils.itemAt(2, parts).
                            final String listingLoc = parts.isEmpty() ? null : (parts.size() <= 2 ? (String) parts.get(0) : (String) StringUtils.itemAt(2, parts));
                            String listingLocWord = listingLoc == null ? null : listingLoc.trim().toLowerCase(Locale.ROOT);
                            if (listingLocWord != null && !listingLocWord.isEmpty()
                                    && colonyWords.contains(listingLocWord)) {
                                near.add(listing);
                            }
                        }
                        // Matches are ordered by popularity at time now.
                        near = ProductUtils.sortByPopularity(near, now);
                    }
                }
            }
            // While no coordinates are known, the location permission is asked at most once while
            // the home_prefs flag stays set: only when online, only when some listing has valid
            // coordinates to measure against, and the flag is saved before launching so the
            // request is not repeated whatever the answer.
            Context context = getContext();
            if (context != null
                    && !AppUtils.isOffline(getContext()) && locationPermissionLauncher != null) {
                SharedPreferences prefs = context
                        .getSharedPreferences("home_prefs", Context.MODE_PRIVATE);
                if (!prefs.getBoolean("asked_nearby_location", false)) {
                    for (Product c : (List<Product>) allProducts) {
                        if (ProductUtils.isValidCoordinate(c.getLatitude(), c.getLongitude())) {
                            prefs.edit().putBoolean("asked_nearby_location", true).apply();
                            locationPermissionLauncher.launch(AppUtils.LOCATION_PERMISSION);
                            break;
                        }
                    }
                }
            }
        }
        nearbyProducts = near;
        updateListSection(nearbyContainer, nearbyRecycler,
                ProductUtils.limitTo(20, near), 1);
    }

    /**
     * Recent search chips appear only while the search field has focus, its text is blank and at
     * least one search is saved; the group is rebuilt from home_prefs on each visible refresh, and
     * each chip carries its own query string.
     */
    public final void refreshRecentSearchChips() {
        if (recentSearchesContainer == null || recentSearchChips == null || searchEditText == null) {
            return;
        }
        boolean typingEmpty = searchEditText.getText() == null
                || searchEditText.getText().toString().trim().isEmpty();
        ArrayList saved = loadRecentSearches();
        if (!searchEditText.hasFocus() || !typingEmpty || saved.isEmpty()) {
            recentSearchesContainer.setVisibility(View.GONE);
            return;
        }
        recentSearchChips.removeAllViews();
        for (String saved__ : (ArrayList<String>) saved) {
            Chip chip = new Chip(requireContext(), null);
            chip.setText(saved__);
            chip.setCheckable(false);
            chip.setEnsureMinTouchTargetSize(false);
            chip.setOnClickListener(new StringClickListener(this, saved__, 0));
            recentSearchChips.addView(chip);
        }
        recentSearchesContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves recently viewed ids to products, dropping ids the data manager no longer knows, and
     * skips all further work when the resulting id key matches lastCartKey.
     */
    public final void updateCartStrip() {
        DataManager dm = DataManager.getInstance();

        ArrayList cart = new ArrayList<>();
        for (String id : (List<String>) dm.loadRecentlyViewed()) {
            Product p = dm.getProductById(id);
            if (p != null) cart.add(p);
        }
        StringBuilder keyBuilder = new StringBuilder();
        for (Product p : (ArrayList<Product>) cart) keyBuilder.append(p.getId()).append(',');
        String key = keyBuilder.toString();
        if (key.equals(lastCartKey)) {
            return;
        }
        lastCartKey = key;
        if (cart.isEmpty()) {
            cartStrip.setVisibility(View.GONE);
            return;
        }
        cartStrip.setVisibility(View.VISIBLE);
        if (cartRecycler.getAdapter() instanceof CartAdapter) {
            CartAdapter adapter = (CartAdapter) cartRecycler.getAdapter();

            ArrayList list = adapter.items;
            ArrayList newItems = new ArrayList<>(cart);
            // The diff is computed against a copy of the old items before the adapter's own list
            // is replaced, then dispatched, so the adapter already holds the new items when the
            // change notifications arrive.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new CartDiffCallback(new ArrayList<>(list), newItems));
            list.clear();
            list.addAll(newItems);
            result.dispatchUpdatesTo(new MultiRoleWrapper(4, adapter));
        } else {
            // On the first draw, or when another adapter is set, a new CartAdapter is installed
            // instead of diffing.
            cartRecycler.setAdapter(new CartAdapter(cart, new ProductClickHandler(this)));
        }
    }

    /**
     * Showing the fragment again reloads the home data; hiding only updates the back callback and
     * stops the banner.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        updateSearchClearState();
        if (!hidden) {
            reloadHome();
        }
        updateHeroVisibility();
    }

    /**
     * Type 2 switches the hint and the spinner's accessibility text to sellers; any other value
     * uses the product texts.
     */
    public final void updateSearchHint(int type) {
        if (searchEditText == null || searchTypeSpinner == null) return;
        boolean sellers = type == 2;
        searchEditText.setHint(sellers
                ? R.string.search_hint_sellers : R.string.search_hint_products);
        searchTypeSpinner.setContentDescription(getString(R.string.cd_search_type, getString(sellers
                ? R.string.search_type_sellers : R.string.search_type_products)));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the banner and unregisters the upload listener; onResume undoes both.
        ComposeVisibility.setPlaying(heroBannerCompose,
                false);

        PendingListingStore.getInstance(requireContext()).pendingCallbacks.remove(pendingUploadListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // addIfAbsent keeps a single registration even if onResume runs again before a matching
        // onPause.
        PendingListingStore.getInstance(requireContext()).pendingCallbacks.addIfAbsent(pendingUploadListener);
        if (!isHidden()) reloadHome();
        updateHeroVisibility();
        // The tab adapter is reselected by display name because its built-in labels are localized
        // names, not category keys.
        SelectableItemAdapter ok = categoryChipAdapter;
        if (ok != null) ok.select(CategoryLabels.displayName(requireContext(), selectedCategory));
    }

    /**
     * The labeled block looks up each required view; on success it returns from inside the block,
     * and any missing view breaks out to the exception after it.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        int missingId;
        // Each required view is looked up in turn; the first missing one is reported below.
        missing:
        {
            // missingId is set before each lookup so that, on a break, it names the view that was
            // not found; some views are only checked for presence here and fetched again later
            // with findViewById.
            missingId = R.id.btnCopyCoupon;
            LinearLayout btnCopyCoupon = (LinearLayout) AppUtils.findChildViewById(view, R.id.btnCopyCoupon);
            if (btnCopyCoupon == null) break missing;
            missingId = R.id.btnSearchEmptyClear;
            MaterialButton btnSearchEmptyClear = (MaterialButton) AppUtils.findChildViewById(view, R.id.btnSearchEmptyClear);
            if (btnSearchEmptyClear == null) break missing;
            missingId = R.id.btnSearchEmptySwitch;
            if ((MaterialButton) AppUtils.findChildViewById(view, R.id.btnSearchEmptySwitch) == null) break missing;
            missingId = R.id.btnSearchSeeAll;
            if ((MaterialButton) AppUtils.findChildViewById(view, R.id.btnSearchSeeAll) == null) break missing;
            missingId = R.id.btnSeasonalCta;
            TextView btnSeasonalCta = (TextView) AppUtils.findChildViewById(view, R.id.btnSeasonalCta);
            if (btnSeasonalCta == null) break missing;
            missingId = R.id.btnSellFreeCta;
            TextView btnSellFreeCta = (TextView) AppUtils.findChildViewById(view, R.id.btnSellFreeCta);
            if (btnSellFreeCta == null) break missing;
            missingId = R.id.cardSellFree;
            MaterialCardView cardSellFree = (MaterialCardView) AppUtils.findChildViewById(view, R.id.cardSellFree);
            if (cardSellFree == null) break missing;
            missingId = R.id.chipsRecentSearches;
            if ((ChipGroup) AppUtils.findChildViewById(view, R.id.chipsRecentSearches) == null) break missing;
            missingId = R.id.composeCategoryHero;
            if ((ComposeView) AppUtils.findChildViewById(view, R.id.composeCategoryHero) == null) break missing;
            missingId = R.id.composeHeroBanner;
            if ((ComposeView) AppUtils.findChildViewById(view, R.id.composeHeroBanner) == null) break missing;
            missingId = R.id.etSearch;
            EditText etSearch = (EditText) AppUtils.findChildViewById(view, R.id.etSearch);
            if (etSearch == null) break missing;
            missingId = R.id.fabAddProduct;
            ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) AppUtils.findChildViewById(view, R.id.fabAddProduct);
            if (fab == null) break missing;
            missingId = R.id.homeScrollView;
            NestedScrollView homeScrollView = (NestedScrollView) AppUtils.findChildViewById(view, R.id.homeScrollView);
            if (homeScrollView == null) break missing;
            missingId = R.id.ivAppIconBadge;
            if ((ImageView) AppUtils.findChildViewById(view, R.id.ivAppIconBadge) == null) break missing;
            missingId = R.id.ivClearSearch;
            ImageView ivClearSearch = (ImageView) AppUtils.findChildViewById(view, R.id.ivClearSearch);
            if (ivClearSearch == null) break missing;
            missingId = R.id.ivNearbyMap;
            ImageView ivNearbyMap = (ImageView) AppUtils.findChildViewById(view, R.id.ivNearbyMap);
            if (ivNearbyMap == null) break missing;
            missingId = R.id.ivSeasonalBadge;
            if ((ImageView) AppUtils.findChildViewById(view, R.id.ivSeasonalBadge) == null) break missing;
            missingId = R.id.ivSellFreeBadge;
            if ((ImageView) AppUtils.findChildViewById(view, R.id.ivSellFreeBadge) == null) break missing;
            missingId = R.id.ivVoiceSearch;
            ImageView ivVoiceSearch = (ImageView) AppUtils.findChildViewById(view, R.id.ivVoiceSearch);
            if (ivVoiceSearch == null) break missing;
            missingId = R.id.layoutBestSellers;
            LinearLayout layoutBestSellers = (LinearLayout) AppUtils.findChildViewById(view, R.id.layoutBestSellers);
            if (layoutBestSellers == null) break missing;
            missingId = R.id.layoutCategoryHero;
            if ((LinearLayout) AppUtils.findChildViewById(view, R.id.layoutCategoryHero) == null) break missing;
            missingId = R.id.layoutCustomCategorySections;
            if ((LinearLayout) AppUtils.findChildViewById(view, R.id.layoutCustomCategorySections) == null) break missing;
            missingId = R.id.layoutFlashDeals;
            LinearLayout layoutFlashDeals = (LinearLayout) AppUtils.findChildViewById(view, R.id.layoutFlashDeals);
            if (layoutFlashDeals == null) break missing;
            missingId = R.id.layoutHeader;
            if ((LinearLayout) AppUtils.findChildViewById(view, R.id.layoutHeader) == null) break missing;
            missingId = R.id.layoutHeaderNotifications;
            FrameLayout layoutHeaderNotifications = (FrameLayout) AppUtils.findChildViewById(view, R.id.layoutHeaderNotifications);
            if (layoutHeaderNotifications == null) break missing;
            missingId = R.id.layoutHomeContent;
            LinearLayout layoutHomeContent = (LinearLayout) AppUtils.findChildViewById(view, R.id.layoutHomeContent);
            if (layoutHomeContent == null) break missing;
            missingId = R.id.layoutHomeSkeleton;
            View layoutHomeSkeleton = AppUtils.findChildViewById(view, R.id.layoutHomeSkeleton);
            if (layoutHomeSkeleton == null) break missing;
            ShimmerLayout skeletonShimmer = (ShimmerLayout) layoutHomeSkeleton;
            missingId = R.id.layoutLanguage;
            LinearLayout layoutLanguage = (LinearLayout) AppUtils.findChildViewById(view, R.id.layoutLanguage);
            if (layoutLanguage == null) break missing;
            missingId = R.id.layoutNearby;
            LinearLayout layoutNearby = (LinearLayout) AppUtils.findChildViewById(view, R.id.layoutNearby);
            if (layoutNearby == null) break missing;
            missingId = R.id.layoutNewArrivals;
            LinearLayout layoutNewArrivals = (LinearLayout) AppUtils.findChildViewById(view, R.id.layoutNewArrivals);
            if (layoutNewArrivals == null) break missing;
            missingId = R.id.layoutRecentSearches;
            LinearLayout layoutRecentSearches = (LinearLayout) AppUtils.findChildViewById(view, R.id.layoutRecentSearches);
            if (layoutRecentSearches == null) break missing;
            missingId = R.id.layoutRecentlyViewed;
            LinearLayout layoutRecentlyViewed = (LinearLayout) AppUtils.findChildViewById(view, R.id.layoutRecentlyViewed);
            if (layoutRecentlyViewed == null) break missing;
            missingId = R.id.layoutRecommended;
            LinearLayout layoutRecommended = (LinearLayout) AppUtils.findChildViewById(view, R.id.layoutRecommended);
            if (layoutRecommended == null) break missing;
            missingId = R.id.layoutSearchEmpty;
            LinearLayout layoutSearchEmpty = (LinearLayout) AppUtils.findChildViewById(view, R.id.layoutSearchEmpty);
            if (layoutSearchEmpty == null) break missing;
            missingId = R.id.layoutSearchResults;
            LinearLayout layoutSearchResults = (LinearLayout) AppUtils.findChildViewById(view, R.id.layoutSearchResults);
            if (layoutSearchResults == null) break missing;
            missingId = R.id.layoutSearchTypePill;
            if ((FrameLayout) AppUtils.findChildViewById(view, R.id.layoutSearchTypePill) == null) break missing;
            missingId = R.id.progressBar;
            if ((ProgressBar) AppUtils.findChildViewById(view, R.id.progressBar) == null) break missing;
            missingId = R.id.recyclerBestSellers;
            RecyclerView recyclerBestSellers = (RecyclerView) AppUtils.findChildViewById(view, R.id.recyclerBestSellers);
            if (recyclerBestSellers == null) break missing;
            missingId = R.id.recyclerCategoryTabs;
            RecyclerView recyclerCategoryTabs = (RecyclerView) AppUtils.findChildViewById(view, R.id.recyclerCategoryTabs);
            if (recyclerCategoryTabs == null) break missing;
            missingId = R.id.recyclerFlashDeals;
            RecyclerView recyclerFlashDeals = (RecyclerView) AppUtils.findChildViewById(view, R.id.recyclerFlashDeals);
            if (recyclerFlashDeals == null) break missing;
            missingId = R.id.recyclerNearby;
            RecyclerView recyclerNearby = (RecyclerView) AppUtils.findChildViewById(view, R.id.recyclerNearby);
            if (recyclerNearby == null) break missing;
            missingId = R.id.recyclerNewArrivals;
            RecyclerView recyclerNewArrivals = (RecyclerView) AppUtils.findChildViewById(view, R.id.recyclerNewArrivals);
            if (recyclerNewArrivals == null) break missing;
            missingId = R.id.recyclerOwnerResults;
            RecyclerView recyclerOwnerResults = (RecyclerView) AppUtils.findChildViewById(view, R.id.recyclerOwnerResults);
            if (recyclerOwnerResults == null) break missing;
            missingId = R.id.recyclerProducts;
            RecyclerView recyclerProducts = (RecyclerView) AppUtils.findChildViewById(view, R.id.recyclerProducts);
            if (recyclerProducts == null) break missing;
            missingId = R.id.recyclerRecentlyViewed;
            RecyclerView recyclerRecentlyViewed = (RecyclerView) AppUtils.findChildViewById(view, R.id.recyclerRecentlyViewed);
            if (recyclerRecentlyViewed == null) break missing;
            missingId = R.id.recyclerSearchResults;
            RecyclerView recyclerSearchResults = (RecyclerView) AppUtils.findChildViewById(view, R.id.recyclerSearchResults);
            if (recyclerSearchResults == null) break missing;
            missingId = R.id.spinnerSearchType;
            Spinner spinnerSearchType = (Spinner) AppUtils.findChildViewById(view, R.id.spinnerSearchType);
            if (spinnerSearchType == null) break missing;
            missingId = R.id.swipeRefreshHome;
            SwipeRefreshLayout swipeRefreshHome = (SwipeRefreshLayout) AppUtils.findChildViewById(view, R.id.swipeRefreshHome);
            if (swipeRefreshHome == null) break missing;
            missingId = R.id.tvCategoryHeroAll;
            TextView tvCategoryHeroAll = (TextView) AppUtils.findChildViewById(view, R.id.tvCategoryHeroAll);
            if (tvCategoryHeroAll == null) break missing;
            missingId = R.id.tvClearRecentSearches;
            TextView tvClearRecentSearches = (TextView) AppUtils.findChildViewById(view, R.id.tvClearRecentSearches);
            if (tvClearRecentSearches == null) break missing;
            missingId = R.id.tvCurrentLanguage;
            TextView tvCurrentLanguage = (TextView) AppUtils.findChildViewById(view, R.id.tvCurrentLanguage);
            if (tvCurrentLanguage == null) break missing;
            missingId = R.id.tvGreeting;
            TextView tvGreeting = (TextView) AppUtils.findChildViewById(view, R.id.tvGreeting);
            if (tvGreeting == null) break missing;
            missingId = R.id.tvHeaderAction;
            TextView tvHeaderAction = (TextView) AppUtils.findChildViewById(view, R.id.tvHeaderAction);
            if (tvHeaderAction == null) break missing;
            missingId = R.id.tvHeaderNotificationBadge;
            TextView tvHeaderNotificationBadge = (TextView) AppUtils.findChildViewById(view, R.id.tvHeaderNotificationBadge);
            if (tvHeaderNotificationBadge == null) break missing;
            missingId = R.id.tvHeaderPlace;
            TextView tvHeaderPlace = (TextView) AppUtils.findChildViewById(view, R.id.tvHeaderPlace);
            if (tvHeaderPlace == null) break missing;
            missingId = R.id.tvRecommendedSubtitle;
            TextView tvRecommendedSubtitle = (TextView) AppUtils.findChildViewById(view, R.id.tvRecommendedSubtitle);
            if (tvRecommendedSubtitle == null) break missing;
            missingId = R.id.tvSearchClear;
            TextView tvSearchClear = (TextView) AppUtils.findChildViewById(view, R.id.tvSearchClear);
            if (tvSearchClear == null) break missing;
            missingId = R.id.tvSearchCount;
            TextView tvSearchCount = (TextView) AppUtils.findChildViewById(view, R.id.tvSearchCount);
            if (tvSearchCount == null) break missing;
            missingId = R.id.tvSearchEmptyBody;
            TextView tvSearchEmptyBody = (TextView) AppUtils.findChildViewById(view, R.id.tvSearchEmptyBody);
            if (tvSearchEmptyBody == null) break missing;
            missingId = R.id.tvSearchEmptyTitle;
            TextView tvSearchEmptyTitle = (TextView) AppUtils.findChildViewById(view, R.id.tvSearchEmptyTitle);
            if (tvSearchEmptyTitle == null) break missing;
            missingId = R.id.tvSearchSeeAll;
            TextView tvSearchSeeAll = (TextView) AppUtils.findChildViewById(view, R.id.tvSearchSeeAll);
            if (tvSearchSeeAll == null) break missing;
            missingId = R.id.tvSectionTitle;
            TextView tvSectionTitle = (TextView) AppUtils.findChildViewById(view, R.id.tvSectionTitle);
            if (tvSectionTitle == null) break missing;
            missingId = R.id.tvSeeAllBestSellers;
            TextView tvSeeAllBestSellers = (TextView) AppUtils.findChildViewById(view, R.id.tvSeeAllBestSellers);
            if (tvSeeAllBestSellers == null) break missing;
            missingId = R.id.tvSeeAllFlashDeals;
            TextView tvSeeAllFlashDeals = (TextView) AppUtils.findChildViewById(view, R.id.tvSeeAllFlashDeals);
            if (tvSeeAllFlashDeals == null) break missing;
            missingId = R.id.tvSeeAllNearby;
            TextView tvSeeAllNearby = (TextView) AppUtils.findChildViewById(view, R.id.tvSeeAllNearby);
            if (tvSeeAllNearby == null) break missing;
            missingId = R.id.tvSeeAllNewArrivals;
            TextView tvSeeAllNewArrivals = (TextView) AppUtils.findChildViewById(view, R.id.tvSeeAllNewArrivals);
            if (tvSeeAllNewArrivals == null) break missing;
            missingId = R.id.tvSeeAllRecommended;
            TextView tvSeeAllRecommended = (TextView) AppUtils.findChildViewById(view, R.id.tvSeeAllRecommended);
            if (tvSeeAllRecommended == null) break missing;
            missingId = R.id.tvUserName;
            TextView tvUserName = (TextView) AppUtils.findChildViewById(view, R.id.tvUserName);
            if (tvUserName == null) break missing;
            RelativeLayout rootLayout = (RelativeLayout) view;
            binding = new HomeBinding(btnCopyCoupon, btnSearchEmptyClear, btnSeasonalCta, btnSellFreeCta, cardSellFree,
                    etSearch, fab, homeScrollView, ivClearSearch, ivNearbyMap,
                    ivVoiceSearch, layoutBestSellers, layoutFlashDeals, layoutHeaderNotifications,
                    layoutHomeContent, layoutLanguage, layoutNearby, layoutNewArrivals,
                    layoutRecentSearches, layoutRecentlyViewed, layoutRecommended, layoutSearchEmpty,
                    layoutSearchResults, recyclerBestSellers, recyclerCategoryTabs, recyclerFlashDeals, recyclerNearby,
                    recyclerNewArrivals, recyclerOwnerResults, recyclerProducts, recyclerRecentlyViewed, recyclerSearchResults,
                    spinnerSearchType, swipeRefreshHome, tvCategoryHeroAll, tvClearRecentSearches,
                    tvCurrentLanguage, tvGreeting, tvHeaderAction, tvHeaderNotificationBadge, tvHeaderPlace,
                    tvRecommendedSubtitle, tvSearchClear, tvSearchCount, tvSearchEmptyBody, tvSearchEmptyTitle,
                    tvSearchSeeAll, tvSectionTitle, tvSeeAllBestSellers, tvSeeAllFlashDeals, tvSeeAllNearby,
                    tvSeeAllNewArrivals, tvSeeAllRecommended, tvUserName);
            this.recommendedRecyclerView = binding.recyclerProducts;
            fabAddProduct = binding.fabAddProduct;
            swipeRefresh = binding.swipeRefreshHome;
            loadingBar = (ProgressBar) view.findViewById(R.id.progressBar);
            loadingSkeleton = view.findViewById(R.id.layoutHomeSkeleton);
            languageLayout = binding.layoutLanguage;
            languageText = binding.tvCurrentLanguage;
            nearbyMapIcon = binding.ivNearbyMap;
            greetingText = binding.tvGreeting;
            userNameText = binding.tvUserName;
            placeText = binding.tvHeaderPlace;
            headerActionText = binding.tvHeaderAction;
            notificationBadge = binding.tvHeaderNotificationBadge;
            binding.layoutHeaderNotifications.setOnClickListener(new HomeClickListener(this, 0));
            recommendedTitle = binding.tvSectionTitle;
            heroBannerCompose = (ComposeView) view.findViewById(R.id.composeHeroBanner);

            NestedScrollView scrollView = binding.homeScrollView;
            if (scrollView instanceof NestedScrollView) {
                scrollView.setOnScrollChangeListener(new ProductActionListener2(this, 4));
            }
            bestSellersContainer = binding.layoutBestSellers;
            bestSellersRecycler = binding.recyclerBestSellers;
            nearbyContainer = binding.layoutNearby;
            this.nearbyRecycler = binding.recyclerNearby;
            newArrivalsContainer = binding.layoutNewArrivals;
            customCategorySections = (LinearLayout) view.findViewById(R.id.layoutCustomCategorySections);
            newArrivalsRecycler = binding.recyclerNewArrivals;

            seeAllBestSellers = binding.tvSeeAllBestSellers;
            seeAllNearby = binding.tvSeeAllNearby;
            seeAllNewArrivals = binding.tvSeeAllNewArrivals;

            seeAllBestSellers.setOnClickListener(new HomeClickListener(this, 1));
            seeAllNearby.setOnClickListener(new HomeClickListener(this, 2));
            seeAllNewArrivals.setOnClickListener(new HomeClickListener(this, 3));

            recommendedContainer = binding.layoutRecommended;
            recommendedSubtitle = binding.tvRecommendedSubtitle;
            binding.tvSeeAllRecommended.setOnClickListener(new HomeClickListener(this, 4));
            cartStrip = binding.layoutRecentlyViewed;
            cartRecycler = binding.recyclerRecentlyViewed;
            cartRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

            searchResultsContainer = binding.layoutSearchResults;
            homeContentContainer = binding.layoutHomeContent;
            this.searchCountText = binding.tvSearchCount;
            this.searchProductsRecycler = binding.recyclerSearchResults;
            // Product results use a two-column grid and seller results a single-column list.
            this.searchProductsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            sellersRecycler = binding.recyclerOwnerResults;
            sellersRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            categoryTabsRecycler = binding.recyclerCategoryTabs;
            flashDealsContainer = binding.layoutFlashDeals;
            flashDealsRecycler = binding.recyclerFlashDeals;
            binding.tvSeeAllFlashDeals.setOnClickListener(new HomeClickListener(this, 5));

            seasonalCta = binding.btnSeasonalCta;
            sellFreeCta = binding.btnSellFreeCta;
            sellFreeCard = binding.cardSellFree;
            categoryHeroCompose = (ComposeView) view.findViewById(R.id.composeCategoryHero);

            // addIfAbsent keeps one registration of productClickHandler even if a new view is
            // created before the old one is removed.
            CatalogManager.listeners.addIfAbsent(productClickHandler);

            View heroAllLink = binding.tvCategoryHeroAll;
            if (heroAllLink != null) {
                heroAllLink.setOnClickListener(new HomeClickListener(this, 6));
            }

            copyCouponButton = binding.btnCopyCoupon;

            // Nested scrolling is turned off because the grid sits inside the home
            // NestedScrollView, which does the scrolling.
            recommendedRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recommendedRecyclerView.setNestedScrollingEnabled(false);

            User loginUser = DataManager.getInstance().getLoggedInUser();
            String place = "";
            // First whitespace-separated token of the trimmed name, e.g. "  first second " gives
            // "first"; empty when signed out or the name is blank.
            String firstName = (loginUser != null && loginUser.getName() != null && !loginUser.getName().trim().isEmpty())
                    ? loginUser.getName().trim().split("\\s+")[0] : "";
            // Hours 0 to 11 use the morning greeting, 12 to 16 the afternoon one and 17 onward the
            // evening one; at 16:30 the hour is 16, so the afternoon string is used.
            int h2 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int hour = (h2 < 12) ? R.string.greeting_morning : (h2 < 17) ? R.string.greeting_afternoon : R.string.greeting_evening;

            // clearAnimation stops any earlier animation on the greeting before its text is
            // replaced.
            greetingText.clearAnimation();
            greetingText.setText(getString(R.string.hdr_greeting, getString(hour)));
            userNameText.setText(NameFormatter.format(firstName));

            String addr = loginUser != null ? loginUser.getAddress() : null;
            if (addr != null) {
                ArrayList parts = new ArrayList<>();
                // Each comma part is trimmed, standalone six-digit numbers are removed, and parts
                // left empty or made only of digits, spaces and dashes are dropped; "12 Main Rd,
                // Town 123456" keeps "12 Main Rd" and "Town".
                String[] tempParts = addr.split(",");
                for (String t : tempParts) {
                    t = t.trim()
                            .replaceAll("\\s*\\b\\d{6}\\b\\s*", " ").trim();
                    if (t.isEmpty() || t.matches("[0-9\\s-]+")) {
                        continue;
                    }
                    parts.add(t);
                }
                if (!parts.isEmpty()) {
                    // Drop trailing country, state and very short parts until at most two remain.
                    while (parts.size() > 2) {
                        // While more than two parts remain, the part chosen by
                        // StringUtils.itemAt(1, parts) decides: the last element is removed when
                        // that part equals the country literal, has three characters or fewer, or
                        // matches one of the first 30 STATES entries, and any other value stops
                        // the loop.
                        String end = ((String) StringUtils.itemAt(1, parts)).trim().toLowerCase(Locale.ROOT);
                        if (!end.equals("india") && end.length() > 3) {
                            boolean isState = false;
                            String[] states = CategoryLabels.STATES;
                            for (int i = 0; i < 30; i++) {
                                if (end.equals(states[i])) {
                                    isState = true;
                                    break;
                                }
                            }
                            if (!isState) break;
                        }
                        parts.remove(parts.size() - 1);
                    }
                    // Two or fewer parts are joined with ", "; more than two keep
                    // StringUtils.itemAt(2, parts) followed by the last part.
                    place = parts.size() <= 2 ? String.join(", ", parts) : (String) StringUtils.itemAt(2, parts) + ", " + (String) parts.get(parts.size() - 1);
                }
            }
            // An empty place falls back to the unknown-location text.
            placeText.setText(place.isEmpty() ? getString(R.string.home_location_unknown)
                    : getString(R.string.hdr_place, place));

            updateHeaderBadges();

            if (languageText != null) {
                String systemLocale = DialogHelper.currentLanguage(requireContext());
                // Only "hi" and "mr" have their own labels; every other language code, including
                // null, shows English.
                String langName = "hi".equals(systemLocale)
                        ? getString(R.string.lang_hindi)
                        : "mr".equals(systemLocale)
                        ? getString(R.string.lang_marathi)
                        : getString(R.string.lang_english);
                languageText.setText(langName);
            }

            this.searchEditText = binding.etSearch;
            recentSearchesContainer = binding.layoutRecentSearches;
            recentSearchChips = (ChipGroup) view.findViewById(R.id.chipsRecentSearches);
            this.searchTypeSpinner = binding.spinnerSearchType;
            this.searchEmptyContainer = binding.layoutSearchEmpty;
            this.searchEmptyTitle = binding.tvSearchEmptyTitle;
            this.searchEmptyBody = binding.tvSearchEmptyBody;
            searchSeeAllLink = binding.tvSearchSeeAll;
            searchSeeAllButton = (MaterialButton) view
                    .findViewById(R.id.btnSearchSeeAll);
            ImageView voiceSearchButton = binding.ivVoiceSearch;
            if (voiceSearchButton != null) {
                voiceSearchButton.setOnClickListener(new HomeClickListener(this, 18));
            }

            String[] typeValues = {getString(R.string.search_type_products),
                    getString(R.string.search_type_sellers)};
            String[] typeDescs = {getString(R.string.search_type_products_desc),
                    getString(R.string.search_type_sellers_desc)};
            int descColor = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.text_secondary);

            Context hctx = requireContext();
            ArrayAdapter typeAdapter = new SearchTypeAdapter(hctx, typeValues,
                    typeValues, typeDescs, descColor);
            typeAdapter.setDropDownViewResource(R.layout.item_search_type_dropdown);
            searchTypeSpinner.setAdapter(typeAdapter);

            // The spinner position follows searchType before the listener is attached, and the
            // hint is set to match.
            this.searchTypeSpinner.setSelection(this.searchType == 2 ? 1 : 0, false);
            updateSearchHint(this.searchType);

            this.searchTypeSpinner.setOnItemSelectedListener(new UnitItemSelectedListener(0, this));

            ImageView clearSearchButton = binding.ivClearSearch;
            searchEditText.addTextChangedListener(new SearchTextWatcher(this, clearSearchButton, voiceSearchButton));

            searchEditText.setOnFocusChangeListener(new FocusChangeListener(3, this));

            searchEditText.setOnEditorActionListener(new EditorActionListener(2, this));

            clearSearchButton.setOnClickListener(new HomeClickListener(this, 19));

            View searchClearLink = binding.tvSearchClear;
            if (searchClearLink != null) {
                searchClearLink.setOnClickListener(new HomeClickListener(this, 20));
            }
            View emptyClearButton = binding.btnSearchEmptyClear;
            if (emptyClearButton != null) {
                emptyClearButton.setOnClickListener(new HomeClickListener(this, 21));
            }
            View clearRecentLink = binding.tvClearRecentSearches;
            if (clearRecentLink != null) {
                clearRecentLink.setOnClickListener(new HomeClickListener(this, 22));
            }

            // Registered with the view's lifecycle owner, so the dispatcher drops it when this
            // view is destroyed; updateSearchClearState decides when it is enabled.
            backCallback = new HomeBackCallback(1, this);
            OnBackPressedDispatcher kf = requireActivity().getOnBackPressedDispatcher();
            LifecycleOwner owner = getViewLifecycleOwner();
            kf.addCallback(owner, this.backCallback);

            swipeRefresh.setOnRefreshListener(new ProductActionListener2(this, 5));

            languageLayout.setOnClickListener(new HomeClickListener(this, 16));

            nearbyMapIcon.setOnClickListener(new HomeClickListener(this, 17));

            // Tabs are first built from the built-in categories alone; applyHomeData rebuilds them
            // when seller categories arrive.
            setupSearchSeeAll();
            if (seasonalCta != null) {
                seasonalCta.setOnClickListener(
                        new HomeClickListener(this, 8));
            }
            if (sellFreeCard != null) {
                sellFreeCard.setOnClickListener(
                        new HomeClickListener(this, 23));
            }
            if (sellFreeCta != null) {
                sellFreeCta.setOnClickListener(
                        new HomeClickListener(this, 24));
            }
            refreshCategoryHero();

            if (copyCouponButton != null) {
                copyCouponButton.setOnClickListener(new HomeClickListener(this, 9));
            }

            // Loads data for this view's first frame; onResume calls reloadHome again, and an
            // unchanged key then only refreshes the cheap parts.
            reloadHome();
            fabAddProduct.setOnClickListener(new HomeClickListener(this, 7));
            Animation pulse = AnimationUtils.loadAnimation(requireContext(), R.anim.pulse);
            fabAddProduct.startAnimation(pulse);

            // Removed in onDestroyView, so it only lives as long as this view.
            cartChangeListener = new CartChangeListener(2, this);
            DataManager.getInstance().addListener(cartChangeListener);

            // If the first load finished for an earlier view, hideSkeleton will not run its body
            // again, so the delayed action is posted here instead; otherwise the flag leaves it to
            // hideSkeleton.
            this.pendingSkeletonHide = true;
            if (this.initialLoadDone) {
                View root = getView();
                if (root != null) {
                    this.pendingSkeletonHide = false;
                    root.postDelayed(new ActionRunnable(this, 3), 900L);
                }
            }
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Stores the data and its product list, refreshes the hero and the recently viewed strip,
     * fills best sellers, nearby, new arrivals, per-category sections, tabs and flash deals, then
     * refreshes search and badges and removes the loading indicators.
     */
    public final void applyHomeData(HomeData data) {
        cachedHomeData = data;
        allProducts = (List) data.products;
        refreshCategoryHero();
        if (heroBannerCompose != null) {
            heroBannerCompose.post(new ActionRunnable(this, 5));
        }
        updateCartStrip();
        long now = System.currentTimeMillis();

        // Precomputed lists are used only when cachedHomeData.products is the very list now in
        // allProducts; otherwise the same list is derived from allProducts here. The same identity
        // test guards the category sections and the flash deals below.
        HomeData cd = cachedHomeData;
        if (cd == null || (List) cd.products != allProducts) {
            cd = null;
        }
        bestSellers = cd != null ? (List) cd.bestSellers : ProductUtils.sortByPopularity(allProducts, now);
        updateListSection(bestSellersContainer, bestSellersRecycler,
                ProductUtils.limitTo(20, bestSellers), 3);
        loadNearbyProducts(now);

        List arrivals;
        if (cd != null) {
            arrivals = (List) cd.newArrivals;
        } else {
            ArrayList recent = new ArrayList<>();
            // Listings created at or after the cutoff count as new; with now at noon on day 10,
            // one created at noon on day 3 is included and one from day 2 is not.
            long cutoff = now - 604800000L; // 7 days
            for (Product s : (List<Product>) allProducts)
                if (s.getCreatedDate() >= cutoff) recent.add(s);
            recent.sort(new DeliveryComparator(7));
            arrivals = recent;
        }
        newArrivals = arrivals;
        updateListSection(newArrivalsContainer, newArrivalsRecycler,
                ProductUtils.limitTo(20, arrivals), 1);

        // Sections need a context for inflation and strings; without one, or without the
        // container, they are skipped and the tabs are not updated.
        if (customCategorySections != null && getContext() != null) {
            HomeData cd2 = cachedHomeData;
            if (cd2 == null || (List) cd2.products != allProducts) {
                cd2 = null;
            }
            if (cd2 == null) {
                cd2 = ProductUtils.buildHomeData(allProducts, DataManager.getInstance().getHomeFeedIds(),
                        CategoryLabels.allCategories(), System.currentTimeMillis());
            }
            LocalizedNameRegistry categoryRegistry = CatalogManager.getCatalog();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // All sections are detached first and re-added in categoryOrder, so the on-screen
            // order follows the latest data even when views are reused from categorySectionViews.
            customCategorySections.removeAllViews();

            for (String category : (List<String>) cd2.categoryOrder) {
                List items = (List) ((Map) cd2.productsByCategory).get(category);
                // Categories without items get no section.
                if (items == null || items.isEmpty()) continue;

                View sectionView = (View) categorySectionViews.get(category);
                // Inflated only the first time a category appears; its click listeners capture the
                // category and stay valid on reuse.
                if (sectionView == null) {
                    sectionView = inflater.inflate(R.layout.item_home_category_section, customCategorySections, false);
                    sectionView.findViewById(R.id.tvCategorySectionSeeAll)
                            .setOnClickListener(new StringClickListener(this, category, 1));
                    sectionView.findViewById(R.id.tvCategorySectionTitle)
                            .setOnClickListener(new StringClickListener(this, category, 2));
                    categorySectionViews.put(category, sectionView);
                }
                TextView tvTitle = (TextView) sectionView.findViewById(R.id.tvCategorySectionTitle);
                tvTitle.setText(CategoryLabels.emoji(category) + "  " + CategoryLabels.displayName(requireContext(), category));
                String catKey = CategoryLabels.canonicalKey(category);
                // Shows the server total when larger than the local item count, otherwise the
                // local count.
                int listings = countListings(catKey, null, items.size());
                ((TextView) sectionView.findViewById(R.id.tvCategorySectionCount))
                        .setText(getResources().getQuantityString(R.plurals.catalog_listings, listings, listings));

                CategoryGroup categoryNode = categoryRegistry.findCategory(catKey);

                // Counts items per subcategory, only for subcategories the catalog knows; three
                // items in sub A and one in B give {A: 3, B: 1}.
                HashMap subListings = new HashMap<>();
                if (categoryNode != null) {
                    for (Product item : (List<Product>) items) {
                        if (item.getSubcategory() != null
                                && categoryNode.findItem(item.getSubcategory()) != null) {
                            subListings.merge(item.getSubcategory(), 1, new CountMerger(0));
                        }
                    }
                }
                ArrayList subKeys = new ArrayList<>(subListings.keySet());
                subKeys.sort(new ComparatorByMap(subListings,
                        7));

                ChipGroup subChipGroup = (ChipGroup) sectionView.findViewById(R.id.chipsCategorySubs);
                subChipGroup.removeAllViews();
                for (String subKey : (ArrayList<String>) subKeys) {
                    // At most 8 chips are added, in the order given by the comparator.
                    if (subChipGroup.getChildCount() == 8) break;
                    CategoryNode sub = categoryNode.findItem(subKey);

                    Chip chip = new Chip(requireContext(), null);
                    String s = sub.label.forCurrentLocale(requireContext());
                    int i = (Integer) subListings.get(subKey);
                    chip.setText(sub.emoji + " " + s + " \u00b7 " + countListings(categoryNode.key, subKey, i));
                    chip.setCheckable(false);
                    chip.setEnsureMinTouchTargetSize(false);
                    chip.setOnClickListener(new ItemClickAction(
                            this,
                            categoryNode,
                            subKey,
                            11));
                    subChipGroup.addView(chip);
                }
                // The chip row is shown only when at least two chips were added, so {A: 3, B: 1}
                // shows it while {A: 3} hides it.
                sectionView.findViewById(R.id.scrollCategorySubs)
                        .setVisibility(subChipGroup.getChildCount() >= 2 ? View.VISIBLE : View.GONE);

                updateListSection(sectionView,
                        (RecyclerView) sectionView.findViewById(R.id.recyclerCategorySection),
                        ProductUtils.limitTo(20, items), 1);
                customCategorySections.addView(sectionView);
            }

            refreshCategoryHero();
            List newCats = (List) cd2.categoryTabs;
            // The tab adapter is rebuilt only when the tab list changes by equals, and the current
            // category is then reselected because the rebuild creates a new adapter.
            if (!newCats.equals(sellerCategories)) {
                sellerCategories = newCats;
                setupSearchSeeAll();
                SelectableItemAdapter ok = categoryChipAdapter;
                if (ok != null) {
                    ok.select(CategoryLabels.displayName(requireContext(), selectedCategory));
                }
            }
        }

        HomeData cd3 = cachedHomeData;
        if (cd3 == null || (List) cd3.products != allProducts) {
            cd3 = null;
        }
        // Flash deals reuse the existing adapter through setItems; the first fill attaches the
        // shared pool and creates the adapter.
        List deals = cd3 != null ? (List) cd3.flashDeals : ProductUtils.pickFlashDeals(allProducts);
        flashDeals = deals;
        if (deals.isEmpty()) {
            flashDealsContainer.setVisibility(View.GONE);
        } else {
            flashDealsContainer.setVisibility(View.VISIBLE);
            if (flashDealsRecycler.getAdapter() instanceof ProductCardAdapter) {
                ((ProductCardAdapter) flashDealsRecycler.getAdapter()).setItems(deals);
            } else {
                applySharedPool(flashDealsRecycler);
                flashDealsRecycler.setAdapter(new ProductCardAdapter(
                        deals, new ProductActionListener2(this, 7), 2));
            }
        }

        // Search results and recommendations read allProducts, so they are refreshed after it
        // changes.
        refreshSearchResults();
        updateHeaderBadges();
        loadingBar.setVisibility(View.GONE);
        hideSkeleton();
    }

    public final void onSearchTextChanged() {
        // Stores the trimmed text lower-cased with the default locale; refreshSearchResults works
        // from this value.
        this.searchQueryText = (searchEditText != null && searchEditText.getText() != null
                ? StringUtils.trimmedText(searchEditText)
                : "").toLowerCase(Locale.getDefault());
        refreshSearchResults();
        updateSearchClearState();
    }

    /**
     * Builds one banner for a category (subNode null) or for one of its subcategories; tiles
     * follow the order of sortedItems, and stats may come from the server or from local products.
     */
    public final HeroBannerData buildHeroBanner(CategoryGroup categoryNode, CategoryNode subNode,
                                                ArrayList sortedItems,
                                                CategoryStats stats, NumberFormat numberFormat) {
        Context hctx = requireContext();
        String categoryKey = categoryNode.key;
        DeliveryStats stats_ = subNode == null
                ? stats.forCategory(categoryKey)
                : stats.forSubcategory(categoryKey, subNode.key);
        // listings is the largest of the stats total, the server total through countListings and
        // the local item count; with a stats total of 0, no server stats and 7 local items it is
        // 7.
        int listings = Math.max(stats_.total, countListings(categoryKey, subNode == null ? null : subNode.key,
                sortedItems.size()));
        // A positive lowestPrice from stats wins; otherwise the smallest positive local price is
        // used, and 0 means no price line.
        double lowest = stats_.lowestPrice;
        if (lowest <= 0) {
            for (Product s : (ArrayList<Product>) sortedItems) {
                if (s.getPrice() > 0) {
                    if (lowest <= 0 || s.getPrice() < lowest) lowest = s.getPrice();
                }
            }
        }

        // The listings stat is always present, while the from-price and seller stats are added
        // only when positive, so a banner carries one to three stats.
        ArrayList stats_head = new ArrayList<>();
        stats_head.add(new HeroStatLine(numberFormat.format(listings),
                getString(R.string.banner_stat_listings)));
        if (lowest > 0) {
            stats_head.add(new HeroStatLine("\u20b9"
                    + numberFormat.format(Math.round(lowest)),
                    getString(R.string.banner_stat_from)));
        }
        int sellerCount = stats_.getCount();
        if (sellerCount > 0) {
            stats_head.add(new HeroStatLine(numberFormat.format(sellerCount),
                    getString(R.string.banner_stat_sellers)));
        }
        // New-this-week takes precedence over the on-offer count; with neither the badge stays
        // empty.
        String badge = "";
        if (stats_.recent > 0) {
            badge = getString(R.string.banner_new_this_week, stats_.recent);
        } else if (stats_.reduced > 0) {
            badge = getString(R.string.banner_on_offer, stats_.reduced);
        }

        // Up to four tiles from the first items that have an image, each with a 300-sized image
        // URL, the rounded price and "-N%" when discounted.
        ArrayList tiles = new ArrayList<>();
        for (Product s : (ArrayList<Product>) sortedItems) {
            if (tiles.size() == 4) break;
            String image = s.getImageUrl();
            if (image == null || image.isEmpty()) continue;
            int pct = s.getDiscountPercent();
            tiles.add(new HeroStat(
                    s.getId(),
                    s.getName() == null ? "" : s.getName(),
                    ImageLoader.addImageSizeParams(300, image),
                    "\u20b9" + numberFormat.format(Math.round(s.getPrice())),
                    pct > 0 ? FragmentUtilsKt.concatStringInt(
                            "-", "%", pct) : ""));
        }
        // Shown only when all four tiles are filled and there are more than four listings; with 10
        // listings banner_more receives 7.
        String overflow = tiles.size() == 4 && listings > 4
                ? getString(R.string.banner_more, listings - 3)
                : "";

        // Sibling subcategories with a positive total become pills, the current subcategory
        // excluded, sorted by the comparator and capped at six.
        ArrayList pills = new ArrayList<>();
        for (CategoryNode child : (List<CategoryNode>) categoryNode.subcategories) {
            if (subNode != null && child.key.equals(subNode.key)) continue;
            int childTotal = stats.forSubcategory(categoryKey, child.key).total;
            if (childTotal > 0) {
                pills.add(new CategoryLink(child.key, child.emoji,
                        child.label.forCurrentLocale(hctx), childTotal));
            }
        }
        pills.sort(new DeliveryComparator(8));
        if (pills.size() > 6) {
            pills = new ArrayList<>(pills.subList(0, 6));
        }

        // A category banner uses the generic section label as title and the category name as
        // subtitle; a subcategory banner uses the category name and the subcategory name, and the
        // emoji follows the same choice.
        return new HeroBannerData(
                categoryKey,
                subNode == null ? "" : subNode.key,
                subNode == null ? categoryNode.emoji : subNode.emoji,
                subNode == null ? getString(R.string.section_shop_by_category)
                        : categoryNode.label.forCurrentLocale(hctx),
                subNode == null ? categoryNode.label.forCurrentLocale(hctx)
                        : subNode.label.forCurrentLocale(hctx),
                categoryNode.color,
                badge,
                stats_head,
                tiles,
                overflow,
                pills,
                getString(R.string.banner_explore));
    }

    /**
     * Counts the user's orders as owner with status PENDING (toConfirm) and as buyer with
     * CONFIRMED or SHIPPED (onTheWay), updates the unread notification badge, and picks one header
     * action.
     */
    public final void updateHeaderBadges() {
        if (this.headerActionText == null || getContext() == null) return;
        DataManager dm = DataManager.getInstance();
        User user = dm.getLoggedInUser();
        List orders = dm.loadOrders();
        String myUserId = user != null ? user.getUserId() : null;
        int toConfirm = 0;
        int onTheWay = 0;
        if (myUserId != null && orders != null) {
            for (Order _o : (List<Order>) orders) {
                if (_o == null) continue;
                String status = _o.getStatus();
                if (myUserId.equals(_o.getOwnerId()) && "PENDING".equals(status)) toConfirm++;

                if (myUserId.equals(_o.getBuyerUserId())
                        && ("CONFIRMED".equals(status) || "SHIPPED".equals(status))) onTheWay++;
            }
        }
        int unread = dm.getUnreadNotificationCount();
        this.notificationBadge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show as "99+"; 0 hides the badge.
        notificationBadge.setText(unread > 99 ? "99+" : String.valueOf(unread));

        // The chosen code, 2 when anything awaits confirmation, else 3 when something is on the
        // way, else 1, goes through StringUtils.sortOrderOf; case 1 shows the confirm count, case
        // 2 the on-the-way count, and any other result the guest sign-in link or nothing.
        int action = StringUtils.sortOrderOf(toConfirm > 0 ? 2 : onTheWay > 0 ? 3 : 1);
        switch (action) {
            case 1:
                headerActionText.setText(getResources().getQuantityString(
                        R.plurals.hdr_action_confirm, toConfirm, toConfirm));
                headerActionText.setOnClickListener(new HomeClickListener(this, 10));
                headerActionText.setVisibility(View.VISIBLE);
                break;
            case 2:
                headerActionText.setText(getResources().getQuantityString(
                        R.plurals.hdr_action_on_the_way, onTheWay, onTheWay));
                headerActionText.setOnClickListener(new HomeClickListener(this, 11));
                headerActionText.setVisibility(View.VISIBLE);
                break;
            default:
                if (dm.isGuestBrowsing()) {
                    headerActionText.setText(R.string.guest_sign_in);
                    headerActionText.setOnClickListener(new HomeClickListener(this, 12));
                    headerActionText.setVisibility(View.VISIBLE);
                } else {
                    headerActionText.setVisibility(View.GONE);
                }
        }
    }

    /**
     * The pending search is cancelled before the text is cleared, so a queued search for the old
     * text cannot run afterwards; then the keyboard and focus are dropped.
     */
    public final void clearSearch() {
        if (searchEditText == null) return;
        if (this.pendingSearchRunnable != null) {
            this.delayHandler.removeCallbacks(this.pendingSearchRunnable);
        }
        searchEditText.setText("");
        hideKeyboardAndFocus();
        updateSearchClearState();
    }

    /**
     * Marks compression as running and disables saving, then hands the file to VideoCompressor;
     * originalSize is read before compression starts and passed to the attach callback together
     * with the input file.
     */
    public final void optimizeVideo(final File input) {
        if (videoStatusText != null) {
            videoStatusText.setText(R.string.video_optimizing);
        }
        videoOptimizing = true;
        if (addProductSaveButton != null) {
            addProductSaveButton.setEnabled(false);
        }
        final long originalSize = input.length();
        Context context = requireContext();
        MediaAttachCallback callback = new MediaAttachCallback(this, originalSize, input, 1);
        // VideoCompressor and CompressionCallback receive the application context rather than the
        // activity.
        final Context app = context.getApplicationContext();
        CompressionCallback t = new CompressionCallback(input.length(), callback, input, app);
        VideoCompressor.compress(app, input, 1, t);
    }

    /**
     * With an empty query it shows the home content and rebuilds recommendations when their inputs
     * change. With a query it shows the search panel, starts a server search for a new query, and
     * renders either local matches or merged server results as products or sellers depending on
     * searchType.
     */
    public final void refreshSearchResults() {
        final String q = searchQueryText;
        if (q.isEmpty()) {
            View resultsView = searchResultsContainer;
            if (resultsView != null) {
                resultsView.setVisibility(View.GONE);
            }
            View homeView = homeContentContainer;
            if (homeView != null) {
                homeView.setVisibility(View.VISIBLE);
            }
            DataManager dm = DataManager.getInstance();
            User loggedInUser = dm.getLoggedInUser();
            String ownerId = loggedInUser != null ? loggedInUser.getUserId() : null;
            // Products the user has ordered (from their orders as a buyer). Nothing in the app
            // dismisses recommendations, so that signal is an empty set.
            ArrayList orderedProductIds = new ArrayList<>();
            if (ownerId != null) {
                for (Object order : dm.getOrdersForBuyer(ownerId)) {
                    String orderedId = ((com.eltatro.models.Order) order).getProductId();
                    if (orderedId != null) orderedProductIds.add(orderedId);
                }
            }
            List dismissedProductIds = java.util.Collections.emptyList();
            // Identity of the catalog instance; swapping the list reference invalidates even if size/contents match.
            final String key = System.identityHashCode(allProducts) + "|" + ownerId
                    + "|" + selectedCategory + "|" + orderedProductIds.hashCode()
                    + "|" + dismissedProductIds.hashCode();
            // Rebuilt only when the key changes or no adapter exists yet; switching tabs, for
            // example, changes selectedCategory in the key and forces a rebuild.
            if (!key.equals(lastRecommendKey) || recommendedAdapter == null) {
                lastRecommendKey = key;

                // Each category scores 4 per ordered product and 2 per recently viewed product;
                // one ordered and two viewed products in the same category give it 8.
                HashMap orderScore = new HashMap<>();
                HashSet orderIds = new HashSet<>(orderedProductIds);
                HashSet cartIds = new HashSet<>(dm.loadRecentlyViewed());
                for (Product discover : (List<Product>) allProducts) {
                    if (discover.getCategory() == null) continue;
                    String cat = CategoryLabels.canonicalKey(discover.getCategory());
                    if (orderIds.contains(discover.getId())) orderScore.merge(cat, 4, new CountMerger(0));
                    if (cartIds.contains(discover.getId())) orderScore.merge(cat, 2, new CountMerger(0));
                }
                HashSet dismissedSet = new HashSet<>(dismissedProductIds);
                boolean hasSignal = !orderScore.isEmpty() || !dismissedSet.isEmpty();

                // Rank within the current tab; if that is empty, rank again without the cart signal.
                ArrayList inCategory = new ArrayList<>();
                // "All" keeps every product; any other tab is compared case-insensitively with the
                // canonical category.
                for (Product discover : (List<Product>) allProducts) {
                    if ("All".equals(selectedCategory)
                            || selectedCategory.equalsIgnoreCase(
                            CategoryLabels.canonicalKey(discover.getCategory()))) {
                        inCategory.add(discover);
                    }
                }
                ArrayList discover = ProductUtils.rankForUser(inCategory, ownerId,
                        orderScore, dismissedSet, cartIds, System.currentTimeMillis());
                if (discover.isEmpty()) {
                    discover = ProductUtils.rankForUser(inCategory, ownerId, orderScore,
                            dismissedSet, null, System.currentTimeMillis());
                }
                recommendedProducts = discover;
                if (recommendedTitle != null) {
                    recommendedTitle.setText(R.string.section_recommended);
                }
                if (recommendedSubtitle != null) {
                    recommendedSubtitle.setText(hasSignal
                            ? R.string.section_recommended_subtitle_personal
                            : R.string.section_recommended_subtitle_popular);
                }
                if (recommendedContainer != null) {
                    recommendedContainer.setVisibility(recommendedProducts.isEmpty()
                            ? View.GONE : View.VISIBLE);
                }
                if (recommendedAdapter == null) {
                    ProductActionListener2 ss = new ProductActionListener2(this, 12);
                    recommendedAdapter = new ProductAdapter(ss);
                    recommendedRecyclerView.setAdapter(recommendedAdapter);
                }
                // Shows at most 10 recommendations; the container is hidden when the ranked list
                // is empty.
                recommendedAdapter.submitList(ProductUtils.limitTo(10, recommendedProducts));
            }
            return;
        }
        View resultsView = searchResultsContainer;
        if (resultsView != null) {
            resultsView.setVisibility(View.VISIBLE);
        }
        View homeView = homeContentContainer;
        if (homeView != null) {
            homeView.setVisibility(View.GONE);
        }
        // A server search starts only for a query that is neither already answered (lastQueryKey)
        // nor the last one sent (lastSearchKey); gen, the new searchGeneration, goes to the
        // combined callback with the query.
        if (!q.equals(lastQueryKey) && !q.equals(lastSearchKey)) {
            final int gen = ++searchGeneration;
            lastSearchKey = q;
            View loader = loadingBar;
            if (loader != null) loader.setVisibility(View.VISIBLE);

            EltatroRepository api = EltatroRepository.getInstance();

            final boolean[] productsDone = {false};
            final boolean[] sellersDone = {false};
            // One-element arrays act as mutable slots shared by the product and seller callbacks,
            // and both done flags are handed to HomeLoadCallback.
            final List[] serverProducts = {new ArrayList<>()};
            final long[] serverTotal = {0L};
            final List[] serverOwners = {null};

            HomeLoadCallback t = new HomeLoadCallback(this, productsDone,
                    sellersDone, gen, serverProducts, serverTotal, serverOwners, q);

            // Requests the first page of up to 40 products for the query.
            api.searchProducts(0, 40,
                    null, null, q, null,
                    new ProductPageLoader(
                            serverProducts, serverTotal, productsDone, t, q));
            // Seller search needs a signed-in, non-guest user and asks for 20 results; otherwise
            // its done flag is set at once so only the product search remains outstanding.
            if (!DataManager.getInstance().isGuestBrowsing()
                    && DataManager.getInstance().getLoggedInUser() != null) {
                SellerSearchCallback t2 = new SellerSearchCallback(serverOwners, sellersDone, t);
                api.api.searchSellers(q, 20).enqueue(new SellerSearchRequest(api, t2));
            } else {
                // Guests have no server-side seller search.
                sellersDone[0] = true;
            }
        }

        boolean haveServerProducts = q.equals(lastQueryKey);
        final ArrayList products;
        final List owners;
        // With server results, the local ranking of those results comes first and any remaining
        // server items are appended once by id; before they arrive, allProducts and its sellers
        // are searched locally.
        if (haveServerProducts) {
            List fetched = searchResults;
            products = ProductUtils.searchProducts(fetched, q, System.currentTimeMillis());
            HashSet seenIds = new HashSet<>(ProductUtils.idsOf(products));
            for (Product s : (List<Product>) fetched) {
                if (seenIds.add(s.getId())) products.add(s);
            }
            owners = sellerResults;
        } else {
            products = ProductUtils.searchProducts(allProducts, q, System.currentTimeMillis());
            owners = NameFormatter.searchSellers(q, allProducts);
        }

        int mode = searchType;
        String displayQuery = q;
        if (searchEditText != null && searchEditText.getText() != null
                && !searchEditText.getText().toString().trim().isEmpty()) {
            displayQuery = StringUtils.trimmedText(searchEditText);
        }

        boolean showProducts = mode == 1;
        // With server data the count is the larger of the server total and the merged size, so a
        // total of 120 with 40 merged shows 120.
        int productCount = haveServerProducts
                ? (int) Math.max(searchResultTotal, products.size())
                : products.size();
        int shown = showProducts ? productCount : owners.size();

        this.searchCountText.setText(getResources().getQuantityString(
                showProducts ? R.plurals.search_results_for : R.plurals.search_sellers_for,
                shown, shown, displayQuery));

        // The see-all link needs at least one product; the button also needs more than 20, because
        // only 20 are listed inline.
        boolean showSeeAllProducts = showProducts && shown > 0;
        searchSeeAllLink.setVisibility(showSeeAllProducts ? View.VISIBLE : View.GONE);
        boolean showSeeAllButton = showProducts && shown > 20;
        searchSeeAllButton.setVisibility(showSeeAllButton ? View.VISIBLE : View.GONE);
        if (showSeeAllProducts) {
            ItemClickAction qb1 = new ItemClickAction(this, displayQuery, q, 9);
            searchSeeAllLink.setOnClickListener(qb1);
            searchSeeAllButton.setOnClickListener(qb1);
            searchSeeAllButton.setText(getString(R.string.search_see_all_count, shown));
        }

        // Zero local matches before the server answers hide every result view rather than showing
        // the empty state too early.
        if (shown == 0 && !haveServerProducts) {
            this.searchProductsRecycler.setVisibility(View.GONE);
            sellersRecycler.setVisibility(View.GONE);
            searchEmptyContainer.setVisibility(View.GONE);
            return;
        }
        if (shown == 0) {
            this.searchProductsRecycler.setVisibility(View.GONE);
            sellersRecycler.setVisibility(View.GONE);
            searchEmptyContainer.setVisibility(View.VISIBLE);
            searchEmptyTitle.setText(getString(R.string.search_empty_title, displayQuery));
            searchEmptyBody.setText(showProducts
                    ? R.string.search_empty_body : R.string.search_empty_sellers_body);

            // The empty state offers the other search type when it has results, e.g. no products
            // but 3 sellers shows a switch to sellers.
            int altCount = showProducts ? owners.size() : productCount;
            MaterialButton switchBtn = (MaterialButton) requireView().findViewById(R.id.btnSearchEmptySwitch);
            if (altCount > 0) {
                switchBtn.setText(getResources().getQuantityString(
                        showProducts ? R.plurals.search_show_sellers
                                : R.plurals.search_show_products,
                        altCount, altCount));
                switchBtn.setOnClickListener(new SearchSwitchListener(0, this, showProducts));
                switchBtn.setVisibility(View.VISIBLE);
            } else {
                switchBtn.setVisibility(View.GONE);
            }
            return;
        }
        searchEmptyContainer.setVisibility(View.GONE);

        if (!showProducts) {
            this.searchProductsRecycler.setVisibility(View.GONE);
            sellersRecycler.setVisibility(View.VISIBLE);

            ArrayList ownerRows = new ArrayList<>();
            // At most 20 seller rows; the first build creates the adapter with them, and later
            // builds replace its list and notify a full change.
            for (SellerResult owner : (List<SellerResult>) owners) {
                if (ownerRows.size() >= 20) break;
                ownerRows.add(new OwnerResult(owner.sellerId, owner.name, owner.listingCount));
            }
            if (sellerAdapter == null) {
                ProductClickHandler ps = new ProductClickHandler(this);
                sellerAdapter = new ListingsAdapter(ownerRows, ps, 3);
                sellersRecycler.setAdapter(sellerAdapter);
                return;
            }
            List e = sellerAdapter.items;
            e.clear();
            e.addAll(ownerRows);
            sellerAdapter.notifyDataSetChanged();
            return;
        }
        sellersRecycler.setVisibility(View.GONE);
        this.searchProductsRecycler.setVisibility(View.VISIBLE);
        if (searchProductAdapter == null) {
            ProductActionListener2 ss = new ProductActionListener2(this, 15);
            searchProductAdapter = new ProductAdapter(ss);
            this.searchProductsRecycler.setAdapter(searchProductAdapter);
        }
        // Shows the first 20 products.
        searchProductAdapter.submitList(ProductUtils.limitTo(20, products));
    }

    /**
     * Runs its body only once per fragment. Without a view it only releases MainActivity's splash
     * gate; with a view it adds a pre-draw listener and forces a draw. Either way the skeleton
     * fades out over 200 ms, and the delayed action is posted when onViewCreated left it pending.
     */
    public final void hideSkeleton() {
        if (!this.initialLoadDone) {
            this.initialLoadDone = true;
            View root = getView();
            if (root == null) {
                if (getActivity() instanceof MainActivity) {
                    MainActivity ma = (MainActivity) getActivity();
                    SplashGate gate = ma.splashGate;
                    if (gate != null) {
                        gate.release();
                        ma.splashGate = null;
                    }
                }
            } else {
                root.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, root));
                // invalidate schedules a draw pass so the pre-draw listener fires.
                root.invalidate();
            }
            this.loadingSkeleton.animate().alpha(0f).setDuration(200L)
                    .withEndAction(new ActionRunnable(this, 6))
                    .start();
            if (pendingSkeletonHide) {
                View current = getView();
                if (current != null) {
                    pendingSkeletonHide = false;
                    current.postDelayed(new ActionRunnable(this, 3), 900L);
                }
            }
        }
    }

    /**
     * Remembers the target field for the result, then asks a speech recognizer for free-form input
     * in the app language with the IN region, e.g. "hi" becomes "hi-IN" and a missing language
     * "en-IN".
     */
    public final void startVoiceInput(EditText targetField, String prompt) {
        this.voiceTargetField = targetField;

        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        String lang = DialogHelper.currentLanguage(requireContext());
        if (lang == null) lang = "en";
        intent.putExtra("android.speech.extra.LANGUAGE", lang + "-IN");

        if (prompt != null) {
            intent.putExtra("android.speech.extra.PROMPT", prompt);
        }
        try {
            this.speechLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(requireContext(), R.string.msg_voice_input_unavailable, 0);
        }
    }

    /**
     * Hides the keyboard for the search field and clears its focus, then refreshes the recent
     * chips and the back callback, which both depend on focus.
     */
    public final void hideKeyboardAndFocus() {
        if (searchEditText == null) return;
        if (this.searchEditText != null && getContext() != null) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.searchEditText.getWindowToken(), 0);
            }
        }
        searchEditText.clearFocus();
        refreshRecentSearchChips();
        updateSearchClearState();
    }

    /**
     * Decides whether the home data needs rebuilding and how: skip, light refresh, view-model
     * reuse or a background build.
     */
    public final void reloadHome() {
        if (!initialLoadDone) {
            loadingSkeleton.setVisibility(View.VISIBLE);
        }

        DataManager dm = DataManager.getInstance();
        // The key combines the data manager's product sync version and sync generation with the
        // catalog version hash, so a change in any of them triggers a rebuild.
        final String key = dm.productSyncVersion + "|" + dm.syncGeneration + "|" + CatalogManager.getCatalog().version.hashCode();
        List products = dm.getHomeProducts();
        // Before the first load nothing is built while the feed has not loaded and no products
        // exist, so the skeleton stays up.
        if (!initialLoadDone && products.isEmpty()) {
            DataManager current = DataManager.getInstance();
            if (!current.homeFeedLoaded && current.getProducts().isEmpty()) {
                return;
            }
        }
        // With unchanged data only the cheap parts refresh, and the loaders are hidden only when
        // the generation check finds no background load pending.
        if (key.equals(lastHomeKey)) {
            updateCartStrip();
            refreshSearchResults();
            updateHeaderBadges();
            if (appliedGeneration != loadGeneration) {
                return;
            }
            loadingBar.setVisibility(View.GONE);
            hideSkeleton();
            return;
        }
        lastHomeKey = key;
        // After the first load a spinner shows progress, because the skeleton is only used before
        // it.
        if (initialLoadDone) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        // The view model survives configuration changes; reuse data already built for this key.
        HomeViewModel vm = new ViewModelProvider(this).get(HomeViewModel.class);
        // A view-model hit is applied at once and its generation marked applied.
        final HomeData vmCached = key.equals(vm.key) ? vm.data : null;
        if (vmCached != null) {
            appliedGeneration = ++loadGeneration;
            applyHomeData(vmCached);
            return;
        }
        // The product list and feed ids are copied so the worker sees a fixed snapshot even if the
        // data manager's lists change meanwhile.
        final int gen = ++loadGeneration;
        ArrayList catalog = new ArrayList<>(products);
        ArrayList popularity = new ArrayList<>(DataManager.getInstance().getHomeFeedIds());
        ArrayList categories = CategoryLabels.allCategories();
        long now = System.currentTimeMillis();
        // After onDestroy the executor accepts no work, so the load is skipped.
        if (backgroundExecutor.isShutdown()) {
            return;
        }
        backgroundExecutor.execute(new LoadHomeTask(this, catalog, popularity,
                categories, now, gen, key));
    }

    /**
     * Saved searches live in home_prefs as one newline-separated string; blank lines are skipped
     * and entries trimmed, and without a context the list is empty.
     */
    public final ArrayList loadRecentSearches() {
        if (getContext() == null) return new ArrayList<>();
        SharedPreferences p = requireContext().
                getSharedPreferences("home_prefs", Context.MODE_PRIVATE);
        String raw = p.getString("recent_searches", "");
        ArrayList out = new ArrayList<>();
        if (raw != null) {
            String[] lines = raw.split("\n");
            for (String line : lines) if (!line.trim().isEmpty()) out.add(line.trim());
        }
        return out;
    }

    /**
     * Stats aggregated from the products on the device, used while the server totals are unavailable.
     */
    public final CategoryStats buildCategoryStatsFromItems() {
        // Only products whose canonical category exists in the catalog are counted; each record
        // adds to the total, to its category node and, when it has a subcategory, to the
        // "category/subcategory" node, with the current time passed to accumulate.
        ArrayList records = new ArrayList<>();
        LocalizedNameRegistry categoryRegistry = CatalogManager.getCatalog();
        for (Product s : (List<Product>) allProducts) {
            String category = CategoryLabels.canonicalKey(s.getCategory());
            if (category == null || categoryRegistry.findCategory(category) == null)
                continue;
            records.add(new DeliveryRecord(category, s.getSubcategory(),
                    s.getOwnerId(), s.getPrice(), s.getOriginalPrice(), s.getCreatedDate()));
        }
        long now = System.currentTimeMillis();
        CategoryStats stats = new CategoryStats();
        for (DeliveryRecord z : (ArrayList<DeliveryRecord>) records) {
            if (z.category == null) continue;
            stats.total.accumulate(z, now);
            String category = z.category;
            CategoryStats.getOrCreate(category, stats.byCategory)
                    .accumulate(z, now);
            if (z.subcategory != null && !z.subcategory.isEmpty()) {
                CategoryStats.getOrCreate(category + "/" + z.subcategory,
                        stats.bySubcategory).accumulate(z, now);
            }
        }
        return stats;
    }

    /**
     * Opens the category list; the subcategory extra is added only when one is given.
     */
    public final void openCategory(String category, String subcategory) {
        Intent intent = new Intent(getContext(), CategoryProductsActivity.class);
        intent.putExtra("category", category);
        if (subcategory != null) {
            intent.putExtra("subcategory", subcategory);
        }
        startActivity(intent);
    }

    /**
     * Opens the user's listings with the new product id and whether its video is still uploading;
     * does nothing without a context.
     */
    public final void openMyProducts(String pid, boolean isVideoUploadNow) {
        if (getContext() == null) return;
        Intent intent = new Intent(requireContext(), MyProductsActivity.class);
        intent.putExtra("new_product_id", pid);
        intent.putExtra("new_product_uploading", isVideoUploadNow);
        startActivity(intent);
    }

    /**
     * Passes the section title and the ids of its products as extras.
     */
    public final void openSection(String title, List products) {
        Intent intent = new Intent(getContext(), SectionProductsActivity.class);
        intent.putExtra("title", title);
        intent.putStringArrayListExtra("product_ids",
                new ArrayList<>(ProductUtils.idsOf(products)));
        startActivity(intent);
    }

    /**
     * Shows or hides a rail: the shared pool is attached first, an empty list hides the section,
     * and otherwise items go to the existing ProductCardAdapter or to a new one built with
     * cardType.
     */
    public final void updateListSection(View sectionLayout, RecyclerView recyclerView,
                                        List items, int cardType) {
        applySharedPool(recyclerView);
        if (items.isEmpty()) {
            sectionLayout.setVisibility(View.GONE);
            return;
        }
        sectionLayout.setVisibility(View.VISIBLE);

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof ProductCardAdapter) {
            ((ProductCardAdapter) adapter).setItems(items);
        } else {
            recyclerView.setAdapter(new ProductCardAdapter(items, new ProductActionListener2(this, 13), cardType));
        }
    }

    /**
     * Offers to notify saved contacts about a product. The neutral add-contact button is set on
     * the builder's params directly; with no contacts the dialog only explains that, otherwise a
     * yes button notifies the listed contacts.
     */
    public final void showNotifyDialog(Product product) {
        if (getContext() == null) return;
        List contacts = DataManager.getInstance().loadBroadcastContacts();
        DialogBuilder dialogBuilder = new DialogBuilder(requireContext());
        dialogBuilder.setTitle(R.string.dialog_notify_contacts_title);
        AddCategoryListener addContact = new AddCategoryListener(this, 5, product);
        DialogParams params = dialogBuilder.params;
        params.neutralButtonText = params.context.getText(R.string.btn_add_contact);
        params.neutralButtonListener = addContact;
        DialogBuilder withCancel = dialogBuilder.setNegativeButton(R.string.btn_cancel, null);
        if (contacts.isEmpty()) {
            withCancel.setMessage(R.string.msg_notify_contacts_empty);
        } else {
            String listed = getString(R.string.msg_notify_contacts_prompt, contacts.size());
            withCancel.params.message = listed;
            withCancel.setPositiveButton(R.string.btn_yes_notify,
                    new NotifyConfirmHandler(this, product, contacts, 5));
        }
        Dialog dialog = withCancel.create();
        DialogHelper.styleDialog(dialog);
        dialog.show();
    }

    /**
     * Puts the normalized query first and keeps older entries that differ from it ignoring case,
     * up to eight entries in total; saving "red  shoe" over ["Red shoe", "bag"] stores ["red
     * shoe", "bag"]. Text shorter than two characters after trimming is not saved.
     */
    public final void saveRecentSearchQuery() {
        String raw = searchEditText != null && searchEditText.getText() != null
                ? searchEditText.getText().toString() : "";
        if (raw.trim().length() < 2) return;
        ArrayList existing = loadRecentSearches();
        ArrayList merged = new ArrayList<>();
        // Runs of whitespace collapse to one space.
        String query = raw.trim().replaceAll("\\s+", " ");
        if (query.length() >= 2) merged.add(query);
        for (String old : (ArrayList<String>) existing) {
            if (old != null && !old.trim().isEmpty() && (query.isEmpty()
                    || !old.trim().equalsIgnoreCase(query))) {
                if (merged.size() == 8) break;
                merged.add(old.trim());
            }
        }
        saveRecentSearches(merged);
    }

    /**
     * Rebuilds the hero banner and the category tile grid from allProducts, the catalog and server
     * stats when present, and may start a throttled stats request.
     */
    public final void refreshCategoryHero() {
        if (categoryHeroCompose == null
                || getContext() == null) return;
        LocalizedNameRegistry categoryRegistry = CatalogManager.getCatalog();

        HashMap counts = new HashMap<>();
        LinkedHashMap bySubcategory = new LinkedHashMap<>();
        // Counts each product under its canonical category, and groups it under
        // "category/subcategory" only when the catalog knows that pair.
        for (Product s : (List<Product>) allProducts) {
            String category = CategoryLabels.canonicalKey(s.getCategory());
            counts.merge(category, 1, new CountMerger(0));
            if (categoryRegistry.getItem(category, s.getSubcategory()) != null) {
                ((List) bySubcategory.computeIfAbsent(
                        StringUtils.joinBuilder(category, "/").append(s.getSubcategory()).toString(),
                        new ArrayListFactory(12))).add(s);
            }
        }
        // Server stats are fetched at most every five minutes.
        if (!categoryStatsLoading
                && (this.categoryStats == null
                || System.currentTimeMillis() - this.lastCategoryStatsMillis
                >= 300000L)
                && System.currentTimeMillis() - this.lastFetchMillis
                >= 300000L) {
            // All conditions must hold: no request in flight, stats missing or older than five
            // minutes, and five minutes since the last request started; the first call passes
            // because lastFetchMillis starts at 0.
            this.lastFetchMillis = System.currentTimeMillis();
            this.categoryStatsLoading = true;
            EltatroRepository api = EltatroRepository.getInstance();
            ResultCallback t3 = new ResultCallback(this, 1);
            api.api.categoryStats().enqueue(new CategoryStatsCallback(api, t3));
        }
        // Server totals replace local counts for catalog categories where they are positive; a
        // category whose server total is 0 keeps its local count.
        if (this.categoryStats != null) {
            for (CategoryGroup hk : (List<CategoryGroup>) categoryRegistry.categories) {
                int total = categoryStats.forCategory(hk.key).total;
                if (total > 0) counts.put(hk.key, total);
            }
        }

        long now = System.currentTimeMillis();
        NumberFormat numberFormat = NumberFormat.getIntegerInstance(new Locale("en", "IN"));
        ArrayList rows = new ArrayList<>();

        Set subKeySet = bySubcategory.keySet();
        ArrayList subKeys = new ArrayList<>(subKeySet);
        subKeys.sort(new ComparatorByMap(bySubcategory, 4));
        // Up to six rows for subcategories in comparator order, each with its popularity-sorted
        // items, price subtitle and first three images.
        for (String sopKey : (ArrayList<String>) subKeys) {
            if (rows.size() == 6) break;
            String[] parts = sopKey.split("/", 2);
            CategoryGroup hk = categoryRegistry.findCategory(parts[0]);
            CategoryNode kk = hk.findItem(parts[1]);
            ArrayList items = ProductUtils.sortByPopularity(
                    (Collection) bySubcategory.get(sopKey), now);
            rows.add(new CategoryRow(hk.key, kk.key, kk.emoji, kk.label.forCurrentLocale(requireContext()),
                    buildPriceSubtitle(items, numberFormat,
                            countListings(hk.key, kk.key, items.size())),
                    hk.color, firstImageUrls(items)));
        }

        // When fewer than three subcategory rows exist, whole-category rows are added until there
        // are four rows in total; categories missing from the catalog are skipped.
        if (rows.size() < 3) {
            Set set = counts.keySet();
            ArrayList byCount = new ArrayList<>(set);
            byCount.sort(new ComparatorByMap(counts, 5));
            for (String category : (ArrayList<String>) byCount) {
                if (rows.size() >= 4) break;
                CategoryGroup hk = categoryRegistry.findCategory(category);
                if (hk == null) continue;
                ArrayList items = ProductUtils.filterByCategory(allProducts, category, now);
                rows.add(new CategoryRow(hk.key, "", hk.emoji, hk.label.forCurrentLocale(requireContext()),
                        buildPriceSubtitle(items, numberFormat,
                                countListings(hk.key, null, items.size())),
                        hk.color, firstImageUrls(items)));
            }
        }

        ArrayList sortedCategories = new ArrayList<>(categoryRegistry.categories);
        sortedCategories.sort(new ComparatorByMap(counts, 6));
        // One tile per catalog category, including categories with no products (count 0).
        ArrayList tiles = new ArrayList<>();
        for (CategoryGroup hk : (ArrayList<CategoryGroup>) sortedCategories) {
            String label = hk.label.forCurrentLocale(requireContext());
            int count = (Integer) counts.getOrDefault(hk.key, 0);
            tiles.add(new CategoryTile(count, hk.color, hk.key, hk.emoji, label));
        }
        ComposeView heroView = heroBannerCompose;
        ViewCompositionStrategy strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE;
        SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
        if (heroView != null && getContext() != null) {
            LocalizedNameRegistry categoryRegistry2 = CatalogManager.getCatalog();
            // Banners use server stats when present, otherwise stats computed from the local
            // products.
            CategoryStats stats = categoryStats != null ? categoryStats : buildCategoryStatsFromItems();
            ArrayList banners = new ArrayList<>();
            // Subcategory rows become banners first, then each category with a nonzero count gets
            // its own banner.
            for (CategoryRow row_ : (ArrayList<CategoryRow>) rows) {
                if (row_.subcategory.isEmpty()) continue;
                CategoryGroup hk = categoryRegistry2.findCategory(row_.category);
                CategoryNode kk = hk == null ? null : hk.findItem(row_.subcategory);
                if (kk == null) continue;

                String catKey = hk.key;
                ArrayList bucket = new ArrayList<>();
                for (Product so : (List<Product>) allProducts) {
                    if (catKey.equals(CategoryLabels.canonicalKey(so.getCategory()))
                            && kk.key.equals(so.getSubcategory())) {
                        bucket.add(so);
                    }
                }
                banners.add(buildHeroBanner(hk, kk, ProductUtils.sortByPopularity(bucket, now), stats,
                        numberFormat));
            }
            for (CategoryGroup hk : (ArrayList<CategoryGroup>) sortedCategories) {
                if (((Integer) counts.getOrDefault(hk.key, 0)).intValue() == 0)
                    continue;
                banners.add(buildHeroBanner(hk, null, ProductUtils.filterByCategory(allProducts, hk.key, now), stats,
                        numberFormat));
            }

            ComposeView hero = heroBannerCompose;
            ListingsChangeCallback listener = new ListingsChangeCallback(this);
            if (banners.isEmpty()) {
                hero.setVisibility(View.GONE);
            } else {
                hero.setVisibility(View.VISIBLE);
                // Compose state is kept per ComposeView in a WeakHashMap: an existing state gets
                // the new listener and a new banner list only when it differs, while a first visit
                // creates the states and sets the content once.
                WeakHashMap states = ComposeVisibility.states;
                HeroBannerState state = (HeroBannerState) states.get(hero);
                if (state != null) {
                    state.listener = listener;
                    MutableState bannerState = state.banners;
                    if (!AppUtils.areEqual(bannerState.getValue(), banners)) {
                        bannerState.setValue(banners);
                    }
                } else {
                    MutableState bannerState = SnapshotStateKt.mutableStateOf(banners, policy);
                    // Banner animations are enabled only when the system animator duration scale
                    // is above zero.
                    MutableState animationsState = SnapshotStateKt.mutableStateOf(Settings.Global.getFloat(hero.getContext().getContentResolver(),
                            "animator_duration_scale", 1.0F) > 0.0F, policy);
                    HeroBannerState newState = new HeroBannerState(bannerState, animationsState, listener);
                    states.put(hero, newState);
                    hero.setViewCompositionStrategy(strategy);
                    HeroBannerContent content = new HeroBannerContent(newState, 0);
                    hero.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1555832528, true, content));
                }
            }
        }

        ComposeView tilesView = categoryHeroCompose;
        ArrayList noHighlights = new ArrayList<>();
        ProductClickHandler ps = new ProductClickHandler(this);
        CategoryTilesData tilesData = new CategoryTilesData(noHighlights, tiles);
        tilesView.setVisibility(tiles.isEmpty() ? View.GONE : View.VISIBLE);
        // The tile grid follows the same pattern: update the stored state when present, otherwise
        // create it and set the content once.
        WeakHashMap tileStates = ComposeStates.states;
        MutableState tileState = (MutableState) tileStates.get(tilesView);
        if (tileState != null) {
            tileState.setValue(tilesData);
            return;
        }
        MutableState newTileState = SnapshotStateKt.mutableStateOf(tilesData, policy);
        tileStates.put(tilesView, newTileState);
        tilesView.setViewCompositionStrategy(strategy);
        CategoryTilesContent tilesContent = new CategoryTilesContent(newTileState, ps, 0);
        tilesView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1819256230, true, tilesContent));
    }

    /**
     * Stores the list as one newline-separated string, the format loadRecentSearches reads back.
     */
    public final void saveRecentSearches(ArrayList list) {
        if (getContext() == null) return;
        SharedPreferences p = requireContext().
                getSharedPreferences("home_prefs", Context.MODE_PRIVATE);
        p.edit().putString("recent_searches", String.join("\n", list)).apply();
    }

    /**
     * Returns the server count for the category or subcategory when it is larger than floor,
     * otherwise floor, and floor alone when there are no server stats; a server total of 12 with
     * floor 5 gives 12, a total of 0 with floor 5 gives 5.
     */
    public final int countListings(String categoryKey, String subKey, int floor) {
        CategoryStats s = categoryStats;
        if (s == null) return floor;
        DeliveryStats node = subKey == null
                ? s.forCategory(categoryKey)
                : s.forSubcategory(categoryKey, subKey);
        return Math.max(node.total, floor);
    }
}
