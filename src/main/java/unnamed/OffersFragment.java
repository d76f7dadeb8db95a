/*
 * Shows the offers screen: a two-column grid of discounted products, a header of live metrics,
 * filter and category chips, a tip card and a search box. refreshOffers drives everything. It
 * starts a network fetch when the cached list is missing or older than CACHE_TTL, builds an
 * OfferSummary from the cached or locally known products and fills the header. It then calls
 * buildCategoryChips, updateTipCard and applyFilters in that order. The filter, category, search
 * and sort fields are shared state that the chips, tip buttons, sort button and search watcher
 * change before the grid is rebuilt.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class OffersFragment extends BaseFragment {

    /**
     * Filter modes kept in filterMode; the saved, near and going-fast values also pick the chips
     * added by addRadiusChip and the target of the tip card's show button.
     */
    private static final int FILTER_ALL   = 1;
    private static final int FILTER_SAVED = 2;
    private static final int FILTER_NEAR  = 3;
    private static final int FILTER_FAST  = 4;

    /**
     * Only two sort modes are named here; sortLabelRes and applyFilters take any int and use a
     * default label or ordering for values their switches do not list.
     */
    private static final int SORT_DISCOUNT = 1;
    private static final int SORT_NEAREST  = 4;
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle state) {
        // Inflated without attaching to the container; the views are looked up afterwards in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_offer_zone, container, false);
    }

    public View coordinatorLayout;
    public RecyclerView recyclerView;
    public View emptyLayout;
    public ProgressBar progressBar;

    public TextView resultCountText;
    /**
     * Created in onViewCreated; applyFilters hands it the current summary and the sorted, filtered
     * list on every rebuild.
     */
    public OfferAdapter offerAdapter;

    // header metrics
    public TextView liveCountText, bestDiscountText, saveUpToText, nearText, subtitleText;
    public TextView noteText;
    public View tipCard;
    public ImageView tipIcon;
    public TextView tipText;
    public MaterialButton tipButton;

    public ChipGroup chipGroup;
    public MaterialButton sortButton;
    public EditText searchEditText;

    // empty-state action button
    public TextView emptyTitleText, emptyBodyText;
    public MaterialButton emptyActionButton;

    // ── filter / sort state ──────────────────────────────────────────────────
    public int     filterMode       = FILTER_ALL;
    /**
     * Forced back to SORT_DISCOUNT by refreshOffers when the nearest sort is chosen but no
     * location is known.
     */
    public int     sortMode         = SORT_DISCOUNT;
    public String  selectedCategory = null;   // null == "All Categories"
    /**
     * Starts empty rather than null because applyFilters trims it to choose the empty-state
     * message.
     */
    public String  searchQuery      = "";

    /**
     * Null until products are stored here; while null, refreshOffers both starts a fetch and
     * builds the summary from DataManager's home products.
     */
    public List cachedProducts = null;
    public long lastLoadTime = 0;
    /**
     * 3 × 60 × 1000 = 180000 ms, so a list loaded 200000 ms ago counts as stale and the next
     * refresh fetches again.
     */
    private static final long CACHE_TTL = 3 * 60 * 1000;

    /** Summary of the loaded offers, rebuilt on each refresh. */
    public OfferSummary offerSummary;

    /**
     * Set before fetchOffers so repeated refreshes while it is set do not start another request.
     */
    public boolean isLoading;

    /**
     * Maps a sort mode, after StringUtils.normalize, to the resource for the sort button's label;
     * values that match no case get the discount label.
     */
    public static int sortLabelRes(int sort) {
        int labelRes;
        switch (StringUtils.normalize(sort)) {
            case 1:  labelRes = R.string.oz_sort_saving;    break;
            case 2:  labelRes = R.string.wl_sort_price_low; break;
            case 3:  labelRes = R.string.wl_sort_nearest;   break;
            case 4:  labelRes = R.string.mp_sort_newest;    break;
            default: labelRes = R.string.oz_sort_discount;  break;
        }
        return (int)labelRes;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        coordinatorLayout = view.findViewById(R.id.coordinatorOfferZone);
        recyclerView      = view.findViewById(R.id.recyclerOfferZone);
        // Fails at once if the layout lacks the grid, since the layout manager and adapter set
        // below depend on it.
        Objects.requireNonNull(recyclerView);
        emptyLayout       = view.findViewById(R.id.layoutOfferZoneEmpty);
        progressBar       = view.findViewById(R.id.progressOfferZone);

        resultCountText   = view.findViewById(R.id.tvOfferZoneCount);
        liveCountText     = view.findViewById(R.id.tvOfferZoneLiveCount);
        bestDiscountText  = view.findViewById(R.id.tvOfferZoneBestDiscount);
        saveUpToText      = view.findViewById(R.id.tvOfferZoneSaveUpTo);
        nearText          = view.findViewById(R.id.tvOfferZoneNear);
        subtitleText      = view.findViewById(R.id.tvOfferZoneSubtitle);
        noteText          = view.findViewById(R.id.tvOfferZoneNote);
        tipCard           = view.findViewById(R.id.cardOzTip);
        tipIcon           = view.findViewById(R.id.ivOzTip);
        tipText           = view.findViewById(R.id.tvOzTip);
        tipButton         = view.findViewById(R.id.btnOzTip);
        chipGroup         = view.findViewById(R.id.chipGroupOffers);
        sortButton        = view.findViewById(R.id.btnOzSort);
        searchEditText    = view.findViewById(R.id.etSearchOffers);
        emptyTitleText    = view.findViewById(R.id.tvOzEmptyTitle);
        emptyBodyText     = view.findViewById(R.id.tvOzEmptyBody);
        emptyActionButton = view.findViewById(R.id.btnOzEmptyAction);

        // A two-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        offerAdapter = new OfferAdapter(new TaggedWrapper(5, this));
        recyclerView.setAdapter(offerAdapter);

        // ── sort button: tap to choose ──
        sortButton.setOnClickListener(new ClickDispatcher(9, this));
        { TextView button = sortButton; if (button != null) button.setText(sortLabelRes(sortMode)); }

        // ── search ──
        searchEditText.addTextChangedListener(new MultiTextWatcher(6, this));

        // Registered in onResume and removed in onPause, so the listener only runs while the view
        // exists and the fragment has not paused.

        if (!isHidden()) refreshOffers();
    }

    @Override
    public final void onResume() {
        super.onResume();
        DataManager.getInstance().addListener(productsListener);
        // onViewCreated also refreshes; once the first call has set isLoading, this call reuses
        // the summary path without starting a second fetch.
        if (!isHidden()) refreshOffers();
    }

    /** Adds a checkable filter chip showing a label and its count. */
    public final void addFilterChip(String label, int count, boolean checked, Runnable action) {
        // Inflated with chipGroup as the parent for its layout params, but attached only by the
        // addView call below.
        Chip chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.item_mp_filter_chip, chipGroup, false);
        // Each chip gets a new id because the whole row is rebuilt on every refresh.
        chip.setId(View.generateViewId());
        // The text comes from a format resource that takes both the label and the count.
        chip.setText(getString(R.string.nearby_radius_chip, label, count));
        chip.setChecked(checked);
        chip.setOnClickListener(new ClickHandler4(this, 18, action));
        chipGroup.addView(chip);
    }

    /** Adds the chip for a filter mode, labelled with the offers it matches. */
    public final void addRadiusChip(int radiusSelect, int labelRes) {
        int count = offerSummary.countFor(radiusSelect);
        if (count == 0) return; // no chip for empty buckets
        // buildCategoryChips resets filterMode before adding chips, so an empty bucket is never
        // the checked one and skipping it never hides the active filter.
        addFilterChip(getString(labelRes), count, filterMode == radiusSelect, new RadiusFilterAction(this, radiusSelect, 0));
    }

    /**
     * Chooses one tip by priority: saved offers first, then near, then going fast, then the seller
     * hint when the user has products but none on offer, otherwise kind 1. Each switch below works
     * on the kind after StringUtils.normalize.
     */
    public final void updateTipCard() {
        OfferSummary summary = this.offerSummary;
        int tipKind;
        if (summary.savedCount > 0) {
            tipKind = 2;
        } else if (summary.nearCount > 0) {
            tipKind = 3;
        } else if (summary.goingFastCount > 0) {
            tipKind = 4;
        } else if (summary.mineCount > 0 && summary.mineOnOfferCount == 0) {
            tipKind = 5;
        } else {
            tipKind = 1;
        }

        // The count fed to the tip's plural text; kinds that no case lists use 0.
        int tipCount;
        switch (StringUtils.normalize(tipKind)) {
            case 1: tipCount = this.offerSummary.savedCount;       break;
            case 2: tipCount = this.offerSummary.nearCount;        break;
            case 3: tipCount = this.offerSummary.goingFastCount;   break;
            case 4: tipCount = this.offerSummary.mineCount;        break;
            default: tipCount = 0;                                  break;
        }
        int count = tipCount;
        // Hidden first so a button left from an earlier tip does not stay visible; only the
        // branches that set an action show it again.
        this.tipButton.setVisibility(View.GONE);
        switch (StringUtils.normalize(tipKind)) {
            case 1:
                this.tipIcon.setImageResource(R.drawable.ic_heart_filled);
                this.tipText.setText(getResources().getQuantityString(R.plurals.oz_tip_saved, count, Integer.valueOf(count)));
                break;
            case 2:
                this.tipIcon.setImageResource(R.drawable.ic_pin);
                this.tipText.setText(getResources().getQuantityString(R.plurals.oz_tip_near, count, Integer.valueOf(count)));
                break;
            case 3:
                this.tipIcon.setImageResource(R.drawable.ic_bolt);
                this.tipText.setText(getResources().getQuantityString(R.plurals.oz_tip_going_fast, count, Integer.valueOf(count)));
                break;
            case 4:
                this.tipIcon.setImageResource(R.drawable.ic_lightbulb);
                this.tipText.setText(getResources().getQuantityString(R.plurals.oz_tip_seller, count, Integer.valueOf(count)));
                TipActionListener myProductsAction = new TipActionListener(this, 3);
                this.tipButton.setText(R.string.oz_tip_my_products);
                this.tipButton.setOnClickListener(new ClickAction(myProductsAction, 4));
                this.tipButton.setVisibility(View.VISIBLE);
                break;
            // Kinds that no case lists hide the whole card and return before any button is set up.
            default: this.tipCard.setVisibility(View.GONE); return;
        }

        int targetFilter;
        switch (StringUtils.normalize(tipKind)) {
            case 1:  targetFilter = FILTER_SAVED; break;
            case 2:  targetFilter = FILTER_NEAR;  break;
            case 3:  targetFilter = FILTER_FAST;  break;
            default: targetFilter = 0;            break;
        }
        int target = targetFilter;
        // A show button appears only for kinds with a target filter that is not already active.
        // Kinds mapped to 0, including the one that showed the my-products button, keep the button
        // as set above.
        if (target != 0 && filterMode != target) {
            RadiusFilterAction showAction = new RadiusFilterAction(this, target, 1);
            this.tipButton.setText(R.string.mp_tip_show);
            this.tipButton.setOnClickListener(new ClickAction(showAction, 4));
            this.tipButton.setVisibility(View.VISIBLE);
        }
        this.tipCard.setVisibility(View.VISIBLE);
    }

    // ── filter and category chips ────────────────────────────────────────────
    public final void buildCategoryChips() {
        // The chip row is rebuilt from scratch, and stale selections are repaired before any
        // chip's checked state is decided.
        chipGroup.removeAllViews();
        // Fall back to "All" when the selected filter no longer matches any offer.
        if (filterMode != FILTER_ALL && offerSummary.countFor(filterMode) == 0) {
            filterMode = FILTER_ALL;
        }
        ArrayList list = OfferFilters.categories(this.offerSummary.offers);
        boolean categoryStillPresent = false;
        // No selected category is always valid, so the check below can only drop a named
        // selection.
        if (this.selectedCategory == null) {
            categoryStillPresent = true;
        }
        for (CategoryCount category : ((ArrayList<CategoryCount>)list)) {
            String str = this.selectedCategory;
            if (str != null && category.name.equalsIgnoreCase(str)) {
                categoryStillPresent = true;
            }
        }
        // The category is compared ignoring case; if no current offer has it any more, the
        // selection falls back to all categories.
        if (!categoryStillPresent) {
            this.selectedCategory = null;
        }

        // All is checked only when neither a filter nor a category is active; its count is the
        // total number of offers.
        addFilterChip(getString(R.string.mp_filter_all), this.offerSummary.offers.size(), this.filterMode == FILTER_ALL && this.selectedCategory == null, new TipActionListener(this, 2));
        addRadiusChip(FILTER_SAVED, R.string.oz_chip_saved);
        addRadiusChip(FILTER_NEAR, R.string.oz_chip_near);
        addRadiusChip(FILTER_FAST, R.string.oz_chip_going_fast);

        // Category chips appear only when the category list has at least two entries.
        if (list.size() > 1) {
            for (CategoryCount category : ((ArrayList<CategoryCount>)list)) {
                String name = category.name;
                String label;
                // A null or empty name gets the "other" label; other names use their display name,
                // prefixed by the emoji and a space when one exists.
                if (name == null || name.isEmpty()) {
                    label = getString(R.string.mp_category_other);
                } else {
                    String emoji = CategoryLabels.emoji(name);
                    label = CategoryLabels.displayName(requireContext(), name);
                    if (emoji != null && !emoji.isEmpty()) {
                        label = StringUtils.join(emoji, " ", label);
                    }
                }
                boolean active = false;
                // A category chip is checked only in FILTER_ALL mode, and only when its name
                // matches the selection ignoring case.
                if (this.filterMode == FILTER_ALL) {
                    String str = String.valueOf(this.selectedCategory);
                    if (category.name.equalsIgnoreCase(str)) {
                        active = true;
                    }
                }
                CategoryFilterAction chipAction = new CategoryFilterAction(this, 2, category);
                addFilterChip(label, category.count, active, chipAction);
            }
        }
    }

    /** Requests a page of offers; the callback collects the results into {@code acc}. */
    public final void fetchOffers(int skip, ArrayList acc) {
        // Requests up to 100 offers starting at offset skip. The response and any error reach
        // OffersCallback, which holds acc and skip, through ApiResultCallback, with an
        // ApiErrorHandler built on the same repository. refreshOffers starts with skip 0 and an
        // empty list.
        EltatroRepository repository = EltatroRepository.getInstance();
        OffersCallback callback = new OffersCallback(this, acc, skip);
        ApiCall<ApiDtos.ProductWindowDto> call = repository.api.productOffers(null, skip, 100);
        ApiErrorHandler errorHandler = new ApiErrorHandler(7, repository);
        call.enqueue(new ApiResultCallback(repository, callback, errorHandler, true));
    }

    /**
     * Kept as a single instance so the object added in onResume is the same one removed in
     * onPause.
     */
    public final CartChangeListener productsListener = new CartChangeListener(4, this);

    /**
     * Rebuilds the offer summary from the loaded products and updates the
     * header, chips, tip card and grid.
     */
    public final void refreshOffers() {
        // Does nothing before the view exists or once the fragment has no context, since the views
        // used below would be missing.
        if (recyclerView != null && getContext() != null) {
            DataManager dataManager = DataManager.getInstance();
            User user = dataManager.getLoggedInUser();

            // Only hit the API when the cache is stale (> 3 min); otherwise reuse the loaded list.
            if (cachedProducts == null || System.currentTimeMillis() - lastLoadTime > CACHE_TTL) {
                // When a stale or missing cache is found while a fetch is still running, no new
                // request is made; the summary is still rebuilt from what is at hand.
                if (!isLoading) {
                    isLoading = true;
                    fetchOffers(0, new ArrayList<>());
                }
            }

            // Loaded products plus the user's own products; entries already present are kept.
            LinkedHashMap map = new LinkedHashMap<>();
            // Without a cached list, the home products from DataManager are used until the fetch
            // stores results.
            List list = this.cachedProducts;
            if (list == null) {
                list = dataManager.getHomeProducts();
            }
            for (Product product : (List<Product>) list) {
                // With put, a later product with the same id replaces the earlier value but keeps
                // the first insertion position.
                map.put(product.getId(), product);
            }

            if (user != null) {
                List list2 = dataManager.getProductsForSeller(user.getUserId());
                for (Product product : (List<Product>) list2) {
                    map.putIfAbsent(product.getId(), product);
                }
            }
            // Blocked products are removed after merging, so they are dropped whether they came
            // from the loaded list or the seller list.
            Collection collection = dataManager.filterBlockedProducts(new ArrayList<>(map.values()));

            String userId = null;
            if (user != null) {
                userId = user.getUserId();
            }

            // Favourite ids are kept in a set for the constant-time membership checks in the loop
            // and in applyFilters.
            HashSet set = new HashSet<>(dataManager.loadFavorites());
            double[] location = AppUtils.getLastKnownLocation(getContext());
            OfferSummary summary = new OfferSummary(set);
            // hasLocation decides the near dash, the note text and whether the nearest sort stays
            // allowed.
            summary.hasLocation = location != null;

            for (Product product : (Collection<Product>)collection) {
                // Products with no stock are skipped entirely and counted nowhere.
                if (product != null && product.getQuantity() > 0) {
                    // The user's own products never enter the offer list; they only feed the
                    // seller tip, the note and the empty-state action.
                    if (userId != null && userId.equals(product.getOwnerId())) {
                        summary.mineCount++;
                        if (product.isOnOffer()) {
                            summary.mineOnOfferCount++;
                        }
                    } else if (product.isOnOffer()) {
                        summary.offers.add(product);
                        summary.maxDiscount = Math.max(summary.maxDiscount, product.getDiscountPercent());
                        summary.maxSavings = Math.max(summary.maxSavings, OfferSummary.savingsOf(product));
                        if (summary.favoriteIds.contains(product.getId())) {
                            summary.savedCount++;
                        }
                        // Quantity is already above 0 here, so going fast means 1 to 3 units left.
                        if (product.getQuantity() <= 3) {
                            summary.goingFastCount++;
                        }
                        // Distances are recorded only with a known location and valid coordinates.
                        // Products without one are absent from distances, so the distance filter
                        // drops them and the distance sort puts them last.
                        if (location != null && ProductUtils.isValidCoordinate(product.getLatitude(), product.getLongitude())) {
                            double distance = ProductUtils.distanceKm(location[0], location[1], product.getLatitude(), product.getLongitude());
                            summary.distances.put(product, Double.valueOf(distance));
                            // A 5 km threshold, the same limit applyFilters uses for its distance
                            // filter.
                            if (distance <= 5.0) {
                                summary.nearCount++;
                            }
                        }
                    }
                }
            }

            // Publish the snapshot for the header, chips, tip and grid.
            offerSummary = summary;
            // The nearest sort needs distances; without a location the mode falls back to discount
            // and the button label is updated to match.
            if (sortMode == SORT_NEAREST && !summary.hasLocation) {
                sortMode = SORT_DISCOUNT;
                TextView button = sortButton;
                if (button != null) button.setText(sortLabelRes(SORT_DISCOUNT));
            }

            // ── Header metrics from the snapshot ─────────────────────────────
            OfferSummary snapshot = offerSummary;
            int liveCount  = snapshot.offers.size();
            liveCountText.setText(String.valueOf(liveCount));

            // A best discount of 0 shows a dash instead of 0%.
            bestDiscountText.setText(snapshot.maxDiscount > 0
                    ? getString(R.string.oz_percent, snapshot.maxDiscount) : "–");
            double savings = snapshot.maxSavings;
            String savingsStr = "–";
            // No savings shows a dash; values under 100000 go through PriceFormatter after
            // rounding, and larger ones are shown in lakh units.
            if (savings > 0) {
                if (savings < 100_000) {
                    savingsStr = PriceFormatter.format(Math.round(savings));
                } else {
                    // Truncated to one decimal: 250000 gives 2.5 and "₹2.5L", 123456 gives
                    // floor(12.3456)/10 = 1.2 and "₹1.2L", and 300000 gives 3.0, printed without
                    // decimals as "₹3L".
                    double l = Math.floor(savings / 100_000.0 * 10) / 10.0;
                    savingsStr = StringUtils.concatAll(new StringBuilder("₹"),
                            l == Math.rint(l) ? String.valueOf((long) l) : String.valueOf(l), "L");
                }
            }
            saveUpToText.setText(savingsStr);
            // Dash while no location is available.
            nearText.setText(snapshot.hasLocation ? String.valueOf(snapshot.nearCount) : "–");
            // With no live offers a fixed subtitle is shown; otherwise a plural string with the
            // count.
            subtitleText.setText(liveCount == 0
                    ? getString(R.string.offer_zone_subtitle)
                    : getResources().getQuantityString(R.plurals.oz_subtitle, liveCount, Integer.valueOf(liveCount)));

            // The note prefers the user's own products on offer, then the missing-location hint,
            // then the default note.
            if (snapshot.mineOnOfferCount > 0) {
                TextView view = noteText;
                Resources resources = getResources();
                Object[] args = new Object[1];
                int count = snapshot.mineOnOfferCount;
                args[0] = Integer.valueOf(count);
                view.setText(resources.getQuantityString(R.plurals.oz_note_mine, count, args));
            } else if (!snapshot.hasLocation) {
                noteText.setText(R.string.oz_note_no_location);
            } else {
                noteText.setText(R.string.oz_note_real);
            }

            // ── chips + tip, then the grid ───────────────────────────────────
            buildCategoryChips();
            // buildCategoryChips runs first because it may reset filterMode and selectedCategory;
            // the tip card and applyFilters then read the repaired state.
            updateTipCard();
            applyFilters();

            // The spinner is hidden once the summary is shown, whether or not a fetch is still
            // running.
            progressBar.setVisibility(View.GONE);
        }
    }

    // ── show / hide empty state ───────────────────────────────────────────────
    public final void showEmptyState(String title, String body, String actionLabel, Runnable onAction) {
        // onAction is attached only when actionLabel is non-null; otherwise the button is hidden
        // and onAction is ignored.
        emptyTitleText.setText(title);
        emptyBodyText.setText(body);
        if (actionLabel != null) {
            emptyActionButton.setText(actionLabel);
            emptyActionButton.setOnClickListener(new ClickAction(onAction, 5));
            emptyActionButton.setVisibility(View.VISIBLE);
        } else {
            emptyActionButton.setVisibility(View.GONE);
        }
        // The empty layout and the grid are swapped; the last branch of applyFilters swaps them
        // back.
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public final void onPause() {
        DataManager.getInstance().removeListener(productsListener);
        super.onPause();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // A hidden fragment skips the refresh in onViewCreated and onResume, so it refreshes here
        // when it is shown.
        if (!hidden) refreshOffers();
    }

    // ── apply filters (chip) then search then sort ───────────────────────────
    public final void applyFilters() {
        // Returns before the first refresh has built a summary. Otherwise the filter, category and
        // search tests run in one pass, and the list is then sorted, handed to the adapter and
        // followed by the choice of empty state.
        OfferSummary summary = this.offerSummary;
        if (summary == null) {
            return;
        }

        int filter   = this.filterMode;
        String cat   = this.selectedCategory;
        String query = this.searchQuery;
        int sort     = this.sortMode;

        // filter → category → search, evaluated in a single pass
        ArrayList list = new ArrayList<>();
        for (Product product : (List<Product>) summary.offers) {
            boolean matchesFilter;
            // The normalized filter picks the test. Case 1 keeps favourites, case 2 keeps products
            // with a recorded distance of 5 km or less, case 3 keeps products with 3 or fewer
            // units, and any other value keeps every offer.
            switch (StringUtils.normalize(filter)) {
                case 1:
                    matchesFilter = summary.favoriteIds.contains(product.getId());
                    break;
                case 2: {
                    Double d = (Double) summary.distances.get(product);
                    matchesFilter = (d != null && (d <= 5.0));
                    break;
                }
                case 3:
                    matchesFilter = product.getQuantity() <= 3;
                    break;
                default:
                    matchesFilter = true;
                    break;
            }
            if (matchesFilter) {
                // With no selected category every product passes this test; otherwise its category
                // must match ignoring case.
                boolean isCategory = (cat == null) || OfferFilters.categoryOf(product).equalsIgnoreCase(cat);
                if (isCategory && (OfferFilters.matchesSearch(product, query))) {
                    list.add(product);
                }
            }
        }
        ArrayList list2 = list;

        // Comparator 18 breaks ties for most modes, and comparator 19 is the primary key for one
        // of them.
        Comparator comparator = new NotificationComparator(18);
        Comparator newestComparator = new NotificationComparator(19);

        // Each sort mode is combined with a second comparator that breaks ties.
        List list3 = list2;
        switch (StringUtils.normalize(sort)) {
            case 1:
                comparator = Comparator.comparingDouble(new DoubleKeyExtractor(3)).thenComparing(comparator);
                break;
            case 2:
                comparator = Comparator.comparingDouble(new DoubleKeyExtractor(2)).thenComparing(comparator);
                break;
            case 3:
                // Each product's distance is looked up once; products without one get
                // Double.MAX_VALUE, so they sort after every measured product.
                HashMap distanceByProduct = new HashMap<>();
                Iterator it = list3.iterator();
                while (it.hasNext()) {
                    Product product = (Product) it.next();
                    Double dd = (Double) summary.distances.get(product);
                    distanceByProduct.put(product, Double.valueOf(dd != null ? dd.doubleValue() : Double.MAX_VALUE));
                }
                HashMap hashMap = distanceByProduct;
                comparator = Comparator.comparingDouble(new DistanceComparatorFactory(hashMap, 0)).thenComparing(comparator);
                break;
            case 4:
                comparator = newestComparator.thenComparing(comparator);
                break;
            default:
                // Modes no case lists reverse the pattern: comparator 18 comes first and the
                // DoubleKeyExtractor(4) key breaks ties.
                comparator = comparator.thenComparing(Comparator.comparingDouble(new DoubleKeyExtractor(4)));
                break;
        }

        // Sorts the freshly built list in place, so the summary's own offer list keeps its order.
        list3.sort(comparator);

        resultCountText.setText(getResources().getQuantityString(R.plurals.oz_result_count, list3.size(), Integer.valueOf(list3.size())));
        List newItems = list3;
        OfferAdapter adapter = offerAdapter;
        adapter.summary = offerSummary;
        adapter.setItems(newItems);

        // No offers at all is told apart from the next branch, where offers exist but none pass
        // the filters or search.
        if (offerSummary.offers.isEmpty()) {
            OfferSummary snapshot = offerSummary;
            // The my-products action is offered only when the user has products but none on offer;
            // with a null label the button is hidden and the action is dropped.
            boolean firstOffer = snapshot.mineCount > 0 && snapshot.mineOnOfferCount == 0;
            showEmptyState(getString(R.string.offer_zone_empty), getString(R.string.offer_zone_empty_subtitle),
                    firstOffer ? getString(R.string.oz_tip_my_products) : null, new TipActionListener(this, 0));
        } else if (newItems.isEmpty()) {
            // The body names the trimmed query when there is one; the show-all button runs
            // TipActionListener(this, 1).
            showEmptyState(getString(R.string.oz_empty_filter_title),
                    query.trim().isEmpty() ? getString(R.string.mp_empty_filter_body) : getString(R.string.mp_empty_search_body, query.trim()),
                    getString(R.string.oz_show_all),
                    new TipActionListener(this, 1));
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

}
