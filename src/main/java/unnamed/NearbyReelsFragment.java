package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Reels-style, full-screen feed of products around the user, grouped into distance bands,
 * with a page indicator (e.g. "2 / 17") and a row of chips to jump between the bands.
 * Without a location it shows popular products instead.
 */
public class NearbyReelsFragment extends BaseFragment {

    public static final double[] RING_BOUNDS_KM = ProductUtils.DISTANCE_STEPS_KM;

    public TextView noticeText;
    /** The small chip shown when a swipe moves into a farther distance band. */
    public TextView ringBannerText;
    // Loading and empty states are views in the layout.
    public View loadingLayout;
    public TextView reelsLoadingText;
    public View emptyLayout;
    public ImageView emptyImage;
    public TextView emptyTitleText;
    public TextView emptyBodyText;
    /** The empty/offline screen's action button. */
    public View emptyActionButton;
    public TextView emptyActionText;

    public ViewPager2 reelsPager;
    public ProgressBar progressBar;
    public TextView pageIndicatorText;

    // Header: location line and how many products are shown.
    public TextView locationText;
    public TextView countText;
    // Scrollable row of distance-band chips; tap one to jump straight to that band.
    public LinearLayout radiusChipsLayout;
    // True while a one-off location fetch is running.
    public boolean gettingLocation = false;
    // Set once per resume when a location fetch was started automatically.
    public boolean triedEnableLocation = false;
    public View locationPrompt;
    public ActivityResultLauncher permissionLauncher;

    public final java.util.ArrayList<TextView> chipViews = new java.util.ArrayList<>();

    public final java.util.ArrayList<Product> products = new java.util.ArrayList<>();
    public ReelsAdapter reelsAdapter;

    /** Footer appended after the last reel. */
    public FooterAdapter footerAdapter;

    /** How many products were matched but hidden because they're yours (drives the "only yours" empty state). */
    public int onlyYoursCount;

    public int selectedRing = -1;
    // Set before the pager is moved from code rather than by a swipe.
    public boolean programmaticScroll;
    public Integer pendingIndex;
    // The location the bands are measured from; null shows products from everywhere.
    public double[] userLocation;
    // When true, the next repaint starts at the first item.
    public boolean freshLoad = true;
    /** Products fetched for the current location; null until a page has been loaded. */
    public List<Product> loadedProducts;
    public DataChangeListener locationListener;
    public double[] lastLocation;
    public long lastLoadTime;
    public boolean loadInFlight;
    public int pageOffset;     // products already fetched for the current location
    public boolean noLocation; // true → we're showing the popularity fallback feed
    public int nextPage;       // page of the popular products fallback
    public boolean endReached;
    public RingIndex ringIndex; // offset → distance band, for jump chips and ring change detection
    public final HashSet<String> loadedIds = new HashSet<>();
    /** Bumped on every reload; passed along with each page request. */
    public int requestGeneration;

    public final NearbyRunnable hideBannerRunnable = new NearbyRunnable(this, 2);

    /** Whole numbers without decimals, anything else with one decimal. */
    public static String formatDistance(double km) {
        // Whole values print without decimals, others with one. For example, 5.0 gives "5" and 2.5
        // gives "2.5" with the default locale's separator.
        return km == Math.rint(km) ? String.valueOf((int) km)
                : String.format(Locale.getDefault(), "%.1f", Double.valueOf(km));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContractType contract = new ContractType(3);
        permissionLauncher = registerForActivityResult(contract, new TaskDispatcher2(1, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nearby_products, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (locationListener != null) DataManager.getInstance().removeListener(locationListener);
        // Stop the deferred banner hide too, so it can't fire against a torn-down view.
        if (ringBannerText != null) ringBannerText.removeCallbacks(hideBannerRunnable);
        // Drop everything bound to the torn-down view.
        reelsAdapter = null;
        footerAdapter = null;
        products.clear();
        chipViews.clear();
        selectedRing = -1;
        // The next view starts at the first item again.
        freshLoad = true;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (hidden) {
            pauseVideos();
        } else {
            reloadProducts();
            playCurrentVideo();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        pauseVideos();
    }

    @Override
    public final void onResume() {
        super.onResume();

        triedEnableLocation = false;
        if (!isHidden()) {
            reloadProducts();
        }

        // Resume playback only when the fragment is shown.
        if (isResumed() && !isHidden()) playCurrentVideo();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        reelsPager = view.findViewById(R.id.viewPagerReels);
        progressBar = view.findViewById(R.id.progressBarReels);
        loadingLayout = view.findViewById(R.id.layoutReelsLoading);
        reelsLoadingText = view.findViewById(R.id.tvReelsLoading);
        emptyLayout = view.findViewById(R.id.layoutEmptyReels);
        emptyImage = view.findViewById(R.id.ivEmptyReels);
        emptyTitleText = view.findViewById(R.id.tvEmptyReels);
        emptyBodyText = view.findViewById(R.id.tvEmptyReelsBody);
        emptyActionButton = view.findViewById(R.id.btnEmptyAction);
        emptyActionText = view.findViewById(R.id.tvEmptyAction);

        noticeText = view.findViewById(R.id.tvNearbyNotice);
        countText = view.findViewById(R.id.tvNearbyCount);
        locationText = view.findViewById(R.id.tvNearbyLocation);
        pageIndicatorText = view.findViewById(R.id.tvNearbyPageIndicator);
        ringBannerText = view.findViewById(R.id.tvRingBanner);
        radiusChipsLayout = view.findViewById(R.id.layoutRadiusChips);

        locationPrompt = view.findViewById(R.id.layoutLocationPrompt);
        View enableLocationBtn = view.findViewById(R.id.btnEnableLocation);
        enableLocationBtn.setOnClickListener(v -> requestNearbyLocation(null));

        if (!isHidden()) reloadProducts();

        locationListener = new CartChangeListener(3, this);
        DataManager.getInstance().addListener(locationListener);
    }

    public final void requestNearbyLocation(Integer switchTo) {
        Context context = getContext();
        if (context == null) return;
        pendingIndex = switchTo;

        // 1. The location permission (fine or coarse grant), separate from the device's location switch.
        if (!LocationHelper.hasLocationPermission(context)) {
            SharedPreferences prefs = context.getSharedPreferences("nearby_reels_prefs", Context.MODE_PRIVATE);
            boolean askedBefore = prefs.getBoolean("asked_location_permission", false);
            // Asked before and no rationale to show for either permission: the prompt is blocked
            // ("Don't ask again"), so only the app's settings can grant it.
            FragmentActivity activity = getActivity();
            // A missing activity counts as "no rationale", so after the first ask this falls
            // through to the settings screen.
            boolean permanentlyDenied = askedBefore
                    && (activity == null || !DialogHelper.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.ACCESS_FINE_LOCATION))
                    && (activity == null || !DialogHelper.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.ACCESS_COARSE_LOCATION));
            if (permanentlyDenied) {
                // The prompt is blocked, so send the user to the app's settings.
                Toast.makeText(context, R.string.nearby_location_enable_in_settings, Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null)));
                return;
            }
            // Recorded before the prompt so the next call can tell a blocked prompt from a first
            // request.
            prefs.edit().putBoolean("asked_location_permission", true).apply();
            permissionLauncher.launch(LocationHelper.LOCATION_PERMISSIONS);
            return;
        }

        // 2. The device's location switch: when it is off, send the user to the location settings.
        if (!LocationHelper.isLocationEnabled(context)) {
            Toast.makeText(context, R.string.nearby_location_switched_off, Toast.LENGTH_LONG).show();
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return;
        }

        fetchLocation(true);
    }

    public final int toPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** Starts a one-off location fetch, showing the loading state meanwhile. */
    public final void fetchLocation(boolean preferCache) {
        // Ignored while a fetch runs, so taps and reloads can't stack requests.
        if (gettingLocation || getContext() == null) return;
        gettingLocation = true;
        if (loadingLayout != null) {
            reelsLoadingText.setText(R.string.nearby_getting_location);
            loadingLayout.setVisibility(View.VISIBLE);
        }
        LocationHelper.requestCurrentLocation(requireContext(), new NearbyLocationCallback(1, this, preferCache));
    }

    /** Tints the chips: the selected band solid dark, the others the light style. */
    public final void updateChipStyles() {
        Context c = getContext();
        if (c == null) return;
        for (int i = 0; i < chipViews.size(); i++) {
            boolean active = (i == selectedRing);
            TextView chip = chipViews.get(i);
            chip.setBackgroundResource(active ? R.drawable.bg_chip_selected : R.drawable.bg_chip_unselected);
            chip.setTextColor(active
                    ? ContextCompat.getColor(c, android.R.color.white)
                    : ContextCompat.getColor(c, R.color.text_secondary));
        }
        // Keep the active chip in view so the highlight is visible as the page swipes along.
        if (selectedRing >= 0 && selectedRing < chipViews.size()
                && radiusChipsLayout.getParent() instanceof HorizontalScrollView) {
            HorizontalScrollView scroll = (HorizontalScrollView) radiusChipsLayout.getParent();
            TextView active = chipViews.get(selectedRing);
            // Posted so the chip's left edge is measured after layout. The 20 dp offset leaves the
            // previous chip partly visible.
            scroll.post(() -> scroll.smoothScrollTo(active.getLeft() - toPx(20), 0));
        }
    }

    public final void scrollToRing(int ring) {
        if (ringIndex == null || reelsPager == null) {
            return;
        }
        // A negative target means neither this band nor any farther one holds products.
        int target = ringIndex.positionOfRing(ring);
        if (target < 0) {
            // Nothing in this band or beyond it; say so instead of doing nothing.
            LocationHelper.showToast(getContext(), R.string.nearby_ring_nothing_further, Toast.LENGTH_SHORT);
            return;
        }
        // The band reached differs from the one tapped (it was empty), so tell the user.
        int reached = ringIndex.ringAt(target);
        if (reached != ring) {
            LocationHelper.showToast(getContext(), getString(R.string.nearby_ring_empty_jump, describeRing(ring), describeRing(reached)),
                    Toast.LENGTH_SHORT);
        }
        int current = reelsPager.getCurrentItem();
        if (current == target) return;
        int distance = Math.abs(target - current);
        // Set before the jump, so the page callback can tell it apart from a swipe.
        programmaticScroll = true;
        // Only short jumps scroll smoothly.
        reelsPager.setCurrentItem(target, distance <= 3);
    }

    /** Radius label built from the nearby_radius_km string. */
    public final String formatRadius(double km) {
        return getString(R.string.nearby_radius_km, formatDistance(km));
    }

    /** Describes a distance band: the first one, one between two bounds, or everything further. */
    public final String describeRing(int ring) {
        double[] bounds = RING_BOUNDS_KM;
        if (ring <= 0) return getString(R.string.nearby_ring_first, formatRadius(bounds[0]));
        // Rings at or past the bounds count as the outer "further" band, and ring 0 or below as
        // the first band.
        if (ring >= bounds.length) return getString(R.string.nearby_ring_further, formatRadius(bounds[bounds.length - 1]));
        return getString(R.string.nearby_ring_band, formatDistance(bounds[ring - 1]), formatRadius(bounds[ring]));
    }

    /**
     * Requests the next page: nearby products (100 at a time, radius 200) around the last location,
     * or popular products (50 at a time) without one.
     */
    public final void loadNextPage() {
        // Only the popular feed has an end; nearby paging stops only through loadInFlight.
        if (loadInFlight || (noLocation && endReached)) {
            return;
        }
        loadInFlight = true;

        final int generation = requestGeneration;
        final double[] location = lastLocation;
        final EltatroRepository repository = EltatroRepository.getInstance();
        final NearbyPageHandler handler = new NearbyPageHandler();
        handler.fragment = this;
        handler.generation = generation;
        handler.nearbyMode = !noLocation;
        // Without a stored location the popular search is used even in nearby mode.
        if (!noLocation && location != null) {
            ApiCall<List<ApiDtos.ProductDto>> call =
                    repository.api.nearbyProducts(location[0], location[1], 200.0, pageOffset, 100);
            ResponseMapper mapper = new ResponseMapper(repository);
            call.enqueue(new ApiResultCallback(repository, handler, mapper, true));
        } else {
            repository.searchProducts(nextPage, 50, null, null, null, "popular", handler);
        }
    }

    public final void reloadProducts() {
        if (progressBar == null || getContext() == null) return;

        final long now = System.currentTimeMillis();

        double[] location = LocationHelper.getLastLocation(getContext());

        // True only when the location appeared or vanished since the last fetch; a location that
        // is merely different is judged by the 1 km drift check below.
        boolean locationCleared = (location == null) != (lastLocation == null);
        // Keep the loaded feed for up to 5 minutes while the location state is unchanged.
        boolean reuse = (loadedProducts != null || loadInFlight)
                && !locationCleared
                && (System.currentTimeMillis() - lastLoadTime) <= 300000L;
        // Also keep it when the location moved by no more than 1 km since the last fetch.
        if (reuse && location != null) {
            float[] drift = new float[1];
            // lastLocation is non-null here: reuse requires locationCleared to be false, and
            // location is non-null, so both sides hold a location.
            Location.distanceBetween(lastLocation[0], lastLocation[1], location[0], location[1], drift);
            if (drift[0] > 1000f) reuse = false;
        }

        if (!reuse) {
            // In-flight page requests carry the old generation, so their results can be told apart
            // from those of this reload.
            requestGeneration++;       // only a real (re)load invalidates in-flight pages
            loadedProducts = null;
            loadedIds.clear();
            lastLocation = location;
            lastLoadTime = System.currentTimeMillis();
            // Cleared so that loadNextPage below is not blocked by a request from the previous
            // generation.
            loadInFlight = false;
            pageOffset = 0;
            noLocation = (location == null);
            nextPage = 0;
            endReached = false;
            loadNextPage(); // fetch the first page
        }

        final List<Product> raws;

        if (location != null) {
            raws = loadedProducts != null ? loadedProducts : Collections.emptyList();
        } else {
            // No location: the home products, topped up with the fetched popular ones.
            LinkedHashMap<String, Product> map = new LinkedHashMap<>();

            // Insertion order is kept, so home products come first and fetched ones follow.
            for (Product cached : (List<Product>) DataManager.getInstance().getHomeProducts()) {
                map.put(cached.getId(), cached);
            }

            if (loadedProducts != null) {
                for (Product fetched : loadedProducts) {
                    // Home products win for ids they already hold.
                    map.putIfAbsent(fetched.getId(), fetched);
                }
            }

            raws = new ArrayList<>(map.values());
        }

        // Own products are left out but counted, for the "only yours" empty state.
        ArrayList<Product> filtered = new ArrayList<>();
        User loggedInUser = DataManager.getInstance().getLoggedInUser();
        String currentUserId = loggedInUser != null ? loggedInUser.getUserId() : null;
        onlyYoursCount = 0;
        for (Product p : (List<Product>) DataManager.getInstance().filterBlockedProducts(raws)) {
            // Out-of-stock products are dropped before ownership is checked, so they don't add to
            // onlyYoursCount.
            if (p.getQuantity() <= 0) continue; // Skip out-of-stock products
            if (currentUserId != null && currentUserId.equals(p.getOwnerId())) {
                onlyYoursCount++;
                continue; // Skip my own products
            }
            filtered.add(p);
        }

        // A nearby feed with no page loaded yet; the first page was either just requested or is
        // still in flight.
        final boolean refetchedThisLoad =
                location != null && loadedProducts == null;
        // Without a location and with nothing in the home list, the loaded products or the product
        // cache, an empty feed can't yet be told from one that is still loading.
        final boolean cacheTooColdToDecide =
                location == null && raws.isEmpty() && !DataManager.getInstance().homeFeedLoaded
                        && DataManager.getInstance().getProducts().isEmpty();

        if (refetchedThisLoad || cacheTooColdToDecide) {
            // Still waiting for the first page, or nothing cached yet: show the loading state
            // instead of an empty feed.
            emptyLayout.setVisibility(View.GONE);
            reelsPager.setVisibility(View.GONE);
            if (loadingLayout != null) {
                reelsLoadingText.setText(R.string.nearby_loading);
                loadingLayout.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Kept to detect gaining or losing the location, which resets the feed to its first item.
        double[] previousLocation = userLocation;
        userLocation = LocationHelper.getLastLocation(getContext());
        // No location yet although permission and the location switch allow it: fetch one, once per resume.
        if (userLocation == null && !triedEnableLocation && LocationHelper.hasLocationPermission(getContext())
                && LocationHelper.isLocationEnabled(getContext())) {
            triedEnableLocation = true;
            fetchLocation(false);
        }
        // Gaining or losing the location starts the feed from the first item again.
        if ((previousLocation == null) != (userLocation == null)) {
            freshLoad = true;
        }

        // With a location, products go into distance bands, each sorted by distance;
        // products without coordinates are added to the last band.
        final double[] bounds = RING_BOUNDS_KM;
        final List<Product> newList;

        if (userLocation == null) {
            ringIndex = null;
            newList = ProductUtils.sortByPopularity(filtered, now);
        } else {
            double lat = userLocation[0];
            double lng = userLocation[1];
            // One band per bound plus one for everything beyond the last bound, which also takes
            // the unlocated products.
            int ringCount = bounds.length + 1;
            java.util.List<List<Product>> rings = new java.util.ArrayList<>();
            for (int i = 0; i < ringCount; i++) rings.add(new java.util.ArrayList<>());
            // Keyed by identity so that two distinct Product objects with equal fields keep their
            // own distances during the sort.
            IdentityHashMap<Product, Double> distances = new IdentityHashMap<>();
            java.util.ArrayList<Product> noCoords = new java.util.ArrayList<>();
            for (Product p : filtered) {
                double plat = p.getLatitude(), plng = p.getLongitude();
                if (!ProductUtils.isValidCoordinate(plat, plng)) { noCoords.add(p); continue; }
                double km = ProductUtils.distanceKm(lat, lng, plat, plng);
                distances.put(p, km);
                int idx = 0;
                while (idx < bounds.length && !(km <= bounds[idx])) idx++;
                rings.get(idx).add(p);
            }
            for (List<Product> ring : rings) {
                ring.sort(new ComparatorByMap(distances, 8));
            }
            // Unlocated products must not stay hidden: park them after the located bands.
            rings.get(ringCount - 1).addAll(ProductUtils.sortByPopularity(noCoords, now));
            java.util.ArrayList<Product> flat = new java.util.ArrayList<>();
            // starts[i] is the index in flat of band i's first product and counts[i] is how many
            // it holds. For example, bands of 3, 0 and 5 products give starts 0, 3, 3 and counts
            // 3, 0, 5.
            int[] starts = new int[ringCount], counts = new int[ringCount];
            for (int i = 0; i < ringCount; i++) {
                starts[i] = flat.size();
                counts[i] = rings.get(i).size();
                flat.addAll(rings.get(i));
            }
            ringIndex = new RingIndex(bounds, flat, counts, starts);
            newList = (List<Product>) ringIndex.products;
        }

        locationPrompt.setVisibility(userLocation == null ? View.VISIBLE : View.GONE);

        if (!gettingLocation && loadingLayout != null) loadingLayout.setVisibility(View.GONE);

        // Same products as before (the order may differ).
        boolean sameProducts = ProductUtils.idsOf(newList).equals(ProductUtils.idsOf(products));

        // Give the adapter the current location for its distance labels.
        if (reelsAdapter != null && !Arrays.equals((double[]) reelsAdapter.userLocation, userLocation)) {
            reelsAdapter.userLocation = userLocation;
            reelsAdapter.notifyDataSetChanged();
        }

        if (sameProducts && reelsAdapter != null) {
            if (products.isEmpty()) {
                showEmptyState();
            } else {
                emptyLayout.setVisibility(View.GONE);
                reelsPager.setVisibility(View.VISIBLE);

                // Same items: take the new order and rebind the pages in place.
                products.clear();
                products.addAll(newList);
                int size = ((List) reelsAdapter.items).size();
                // Rebinds every page with a payload instead of a full change, so the bound views
                // stay in place while the order updates.
                reelsAdapter.notifyItemRangeChanged(0, size, ReelsAdapter.PAYLOAD_REBIND);
                onPageChanged(reelsPager.getCurrentItem(), false);
            }
        } else {
            int currentPage = reelsPager.getCurrentItem();
            // The id of the product on screen before the list is replaced, used to find it again
            // in the new order.
            String anchorId = (currentPage >= 0 && currentPage < products.size())
                    ? products.get(currentPage).getId() : null;

            products.clear();
            products.addAll(newList);

            if (products.isEmpty()) {
                showEmptyState();
            } else {
                emptyLayout.setVisibility(View.GONE);
                reelsPager.setVisibility(View.VISIBLE);

                RecyclerView.Adapter adapter = reelsAdapter;
                if (adapter == null) {

                    TaggedWrapper oc = new TaggedWrapper(3, this);

                    ReelsAdapter newAdapter = new ReelsAdapter(products, oc);
                    reelsAdapter = newAdapter;
                    if (!Arrays.equals((double[]) newAdapter.userLocation, userLocation)) {
                        newAdapter.userLocation = userLocation;
                        newAdapter.notifyDataSetChanged();
                    }

                    // The reels followed by the footer page.
                    FooterActionHandler footerHandler = new FooterActionHandler(this, false);
                    FooterAdapter footer = footerAdapter = new FooterAdapter(footerHandler);
                    // The pager concatenates the reels and the footer, so the footer sits at
                    // position products.size().
                    reelsPager.setAdapter(new ConcatAdapter(reelsAdapter, footer));
                    ReelsPageCallback pageCallback = new ReelsPageCallback(1, this);
                    reelsPager.registerOnPageChangeCallback(pageCallback);
                } else {
                    adapter.notifyDataSetChanged();
                }

                // A fresh load starts at the first item. Otherwise stay on the product that was shown;
                // if it is gone, keep the previous position clamped in range.
                int anchorIndex = 0;
                if (!freshLoad) {
                    anchorIndex = -1;
                    if (anchorId != null) {
                        for (int i = 0; i < products.size(); i++) {
                            if (anchorId.equals(products.get(i).getId())) { anchorIndex = i; break; }
                        }
                    }
                    if (anchorIndex < 0) {
                        // The shown product is gone: keep the old page index, clamped to the new
                        // list. For example, page 7 in a list of 5 becomes 4.
                        anchorIndex = products.isEmpty() ? 0 : Math.max(0, Math.min(currentPage, products.size() - 1));
                    }
                }
                freshLoad = false;
                if (reelsPager.getCurrentItem() != anchorIndex) {
                    // Marks the jump as coming from code rather than from a swipe.
                    programmaticScroll = true;
                    reelsPager.setCurrentItem(anchorIndex, false);
                }
                onPageChanged(reelsPager.getCurrentItem(), false);
                // Deferred until the pager has laid out the new page.
                reelsPager.post(new NearbyRunnable(this, 3));
            }
        }

        // One chip per distance band plus one for everything further.
        final int ringCount = bounds.length + 1;
        if (radiusChipsLayout != null && getContext() != null) {
            radiusChipsLayout.removeAllViews();
            chipViews.clear();
            for (int i = 0; i < ringCount; i++) {
                String desc;
                if (i == 0) {
                    desc = getString(R.string.nearby_ring_chip_first, formatRadius(bounds[0]));
                } else if (i >= bounds.length) {
                    desc = getString(R.string.nearby_ring_chip_further, formatRadius(bounds[bounds.length - 1]));
                } else {
                    desc = getString(R.string.nearby_ring_chip_band, formatDistance(bounds[i - 1]), formatRadius(bounds[i]));
                }
                // Empty bands are dimmed but stay tappable.
                RingIndex index = ringIndex;
                // Read from the band counts, which only exist while there is a location.
                final boolean exhausted = index != null && ((int[]) index.counts)[i] == 0;
                // Once the bands are known, the label carries the band's product count.
                String label;
                if (index != null) {
                    label = getString(R.string.nearby_radius_chip, desc, ((int[]) index.counts)[i]);
                } else {
                    label = desc;
                }
                // Without a location every chip is dimmed, since no band has been computed.
                final boolean isExhausted = ringIndex == null || exhausted;
                Context chipContext = requireContext();
                TextView chip = new TextView(chipContext);
                chip.setText(label);
                chip.setMaxLines(1);
                chip.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 12);
                chip.setTypeface(chip.getTypeface(), android.graphics.Typeface.BOLD);
                int padH = toPx(14), padV = toPx(6);
                chip.setPadding(padH, padV, padH, padV);
                chip.setAlpha(isExhausted ? 0.55f : 1f);
                chip.setContentDescription(label);

                final int ring = i;

                chip.setOnClickListener(new TipClickHandler(ring, 2, this));

                ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginEnd(toPx(8));
                radiusChipsLayout.addView(chip, lp);
                chipViews.add(chip);
            }
            updateChipStyles();
        }

        updateHeader();
        updateNotice();

        if (footerAdapter != null) {
            int shown = products.size();
            String summary = ringIndex != null
                    ? getResources().getQuantityString(R.plurals.nearby_end_summary_near, shown, shown)
                    : getResources().getQuantityString(R.plurals.nearby_end_summary_all, shown, shown);
            // The second argument is true only for a non-empty popular feed whose pages have all
            // been fetched.
            footerAdapter.setSummary(summary, shown > 0 && noLocation && endReached);
        }
    }

    public final void onPageChanged(int position, boolean interactive) {
        // Positions past the last product belong to the footer adapter, which the pager shows
        // after the reels.
        if (position >= products.size()) {
            // The footer page after the last product: no indicator or notice there.
            if (pageIndicatorText != null) pageIndicatorText.setVisibility(View.GONE);
            if (noticeText != null) noticeText.setVisibility(View.GONE);
            return;
        }
        if (pageIndicatorText != null && !products.isEmpty()) {
            if (products.size() <= 1) {
                pageIndicatorText.setVisibility(View.GONE);
            } else {
                pageIndicatorText.setVisibility(View.VISIBLE);
                pageIndicatorText.setText(getString(R.string.nearby_page_indicator, position + 1, products.size()));
            }
        }

        int index = ringIndex == null ? -1 : ringIndex.ringAt(position);
        int prevRing = selectedRing;

        // Nothing depends on the page within a band, so header, notice and chips are refreshed
        // only when the band changes.
        if (index == prevRing) return;
        selectedRing = index;

        // A swipe onto the first product of a farther band pops the banner.
        if (interactive) {
            RingIndex rings = ringIndex;
            // Only forward moves into a farther band pop the banner; the first band set after a
            // reset (prevRing -1) never does.
            if (rings != null && index > prevRing && prevRing >= 0) {
                int positionRing = rings.ringAt(position);
                // The banner shows only when the swipe lands exactly on the band's first product,
                // not on a later one in it.
                int startRing = positionRing >= 0 && ((int[]) rings.starts)[positionRing] == position
                        ? positionRing : -1;
                if (startRing == index && ringBannerText != null && ringIndex != null && index > 0) {
                    ringBannerText.setText(getString(R.string.nearby_ring_banner,
                            formatRadius(RING_BOUNDS_KM[index - 1]), describeRing(index),
                            ((int[]) ringIndex.counts)[index]));

                    // Clear any pending hide first, then pop the chip with a quick fade and schedule its dismissal.
                    View banner = ringBannerText;
                    banner.removeCallbacks(hideBannerRunnable);
                    ringBannerText.animate().cancel();
                    ringBannerText.setAlpha(0f);
                    ringBannerText.setVisibility(View.VISIBLE);
                    ringBannerText.animate().alpha(1f).setDuration(200).start();

                    ringBannerText.postDelayed(hideBannerRunnable, 2600);
                }
            }
        }

        updateChipStyles();
        updateHeader();
        updateNotice();
    }

    public final void updateNotice() {
        if (noticeText == null) {
            return;
        }
        int nearest = -1;
        if (ringIndex != null) {
            int first = ringIndex.positionOfRing(0);
            nearest = (first >= 0) ? ringIndex.ringAt(first) : -1;
        }

        if (ringIndex == null
                || nearest <= 0
                || selectedRing != nearest) {      // only when the nearest products lie beyond the first band, while on that band
            noticeText.setVisibility(View.GONE);
            return;
        }

        // The nearest products sit only in the outer band, beyond every bound.
        if (nearest == ((double[]) ringIndex.bounds).length) {
            noticeText.setText(getString(R.string.nearby_notice_far, formatRadius(RING_BOUNDS_KM[RING_BOUNDS_KM.length - 1])));
        } else {
            noticeText.setText(getString(R.string.nearby_notice_start, formatRadius(RING_BOUNDS_KM[0]), describeRing(nearest)));
        }
        noticeText.setVisibility(View.VISIBLE);
    }

    public final void pauseVideos() {
        // reelsPager itself is null until the view is created.
        if (reelsPager == null) return;
        // Pause the player of every reel currently laid out.
        View child = reelsPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) child;
            for (int i = 0; i < rv.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(i));
                if (holder instanceof ReelViewHolder) {
                    ReelPlayer player = ((ReelViewHolder) holder).player;
                    if (player != null) {
                        player.setPlaying(false);
                    }
                }
            }
        }
    }

    /** Starts playback on the reel at the current page; retries once if it isn't laid out yet. */
    public final void playCurrentVideo() {
        if (reelsPager == null || products.isEmpty()) return;
        int index = reelsPager.getCurrentItem();
        View child = reelsPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) child;
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(index);
            if (holder instanceof ReelViewHolder) {
                ReelViewHolder reel = (ReelViewHolder) holder;
                reel.paused = false;
                reel.pauseIcon.setVisibility(View.GONE);
                ReelPlayer player = reel.player;
                if (player != null) {
                    player.setPlaying(true);
                }
            } else {
                // The holder may not be laid out yet right after a page change, so one delayed
                // retry is queued.
                reelsPager.postDelayed(new DelayedTask(this, 28, recycler), 150);
            }
        }
    }

    public final void refreshNearby() {
        Context c = getContext();
        if (c != null && !DialogHelper.isNetworkAvailable(c)) {
            LocationHelper.showToast(c, R.string.nearby_offline_title, Toast.LENGTH_SHORT);
            return;
        }
        if (loadingLayout != null) {
            reelsLoadingText.setText(R.string.nearby_checking);
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // Lets the next reload fetch again instead of keeping the cached feed.
        lastLoadTime = 0;
        DataManager.getInstance().notifyListeners();

        if (reelsPager != null) {
            // A delayed follow-up after the refresh, 4 seconds later.
            reelsPager.postDelayed(new NearbyRunnable(this, 1), 4000);
        }
    }

    /** Shows the empty state: offline, only the user's own products, or nothing at all. */
    public final void showEmptyState() {
        pauseVideos();
        // Reset so the next non-empty list re-evaluates its band and refreshes the chips.
        selectedRing = -1;
        if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
        // Clear the footer's summary.
        if (footerAdapter != null) footerAdapter.setSummary(null, false);
        emptyLayout.setVisibility(View.VISIBLE);
        reelsPager.setVisibility(View.GONE);
        pageIndicatorText.setVisibility(View.GONE);
        noticeText.setVisibility(View.GONE);

        Context c = getContext();
        if (c != null && !DialogHelper.isNetworkAvailable(c)) {
            emptyImage.setImageResource(R.drawable.ic_cloud_off);
            emptyTitleText.setText(R.string.nearby_offline_title);
            emptyBodyText.setText(R.string.nearby_offline_body);
            emptyActionText.setText(R.string.nearby_try_again);
        } else if (onlyYoursCount > 0) {
            emptyImage.setImageResource(R.drawable.ic_nearby_discover);
            emptyTitleText.setText(R.string.nearby_only_yours_title);
            emptyBodyText.setText(getResources().getQuantityString(
                    R.plurals.nearby_only_yours_body, onlyYoursCount, onlyYoursCount));
            emptyActionText.setText(R.string.nearby_check_new);
        } else {
            emptyImage.setImageResource(R.drawable.ic_nearby_discover);
            emptyTitleText.setText(R.string.nearby_empty_title);
            emptyBodyText.setText(R.string.nearby_empty_body);
            emptyActionText.setText(R.string.nearby_check_new);
        }

        emptyActionButton.setOnClickListener(v -> refreshNearby());
    }

    public final void updateHeader() {

        if (userLocation == null || ringIndex == null || selectedRing < 0) {
            if (userLocation == null || ringIndex == null)
                locationText.setText(R.string.nearby_showing_everywhere);
            else
                locationText.setText(R.string.nearby_nearest_first);
        } else {
            String s = describeRing(selectedRing);
            // Capitalises the first character for the header. This assumes describeRing never
            // returns an empty string.
            locationText.setText(Character.toUpperCase(s.charAt(0)) + s.substring(1));
        }

        int n = products.size();
        countText.setText(getResources().getQuantityString(R.plurals.nearby_products_count, n, n));
    }
}
