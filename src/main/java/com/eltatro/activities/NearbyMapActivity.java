/*
 * Shows products that carry coordinates on a Google map, a horizontal card strip and a vertical
 * list, filtered by a radius around the user, a category and an optional area-search centre.
 * refreshResults turns the filters into a SearchRegion through buildQuery and keys the request. It
 * then reuses the results it already holds, fills them locally through applyResults, or asks the
 * repository, passing the current requestSerial to each callback. renderState rebuilds distances,
 * summary, chip rows, state card and adapters, and redraws pins through refreshMarkers once the
 * map exists. selectedProductId is the single selection shared by pins, cards and list.
 */
package com.eltatro.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionClickListener;
import unnamed.ActivityRunnable;
import unnamed.ApiCall;
import unnamed.ApiResultCallback;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CardSnapHelper;
import unnamed.CategoryLabels;
import unnamed.CategorySheet;
import unnamed.NearbyCountUpdater;
import unnamed.UiUpdater;
import unnamed.Checks;
import unnamed.ChipA11yDelegate;
import unnamed.ClickHandler4;
import unnamed.CollectionA11yDelegate;
import unnamed.ContractType;
import unnamed.DialogHelper;
import unnamed.DistanceChipClick;
import unnamed.DistanceComparator;
import unnamed.ImageLoader;
import unnamed.InsetsListener;
import unnamed.ItemsWithFlag;
import unnamed.LayoutChangeListener;
import unnamed.LinkA11yDelegate;
import unnamed.LocationCallback;
import unnamed.MapEventListener;
import unnamed.MapListAdapter;
import unnamed.NearbySearchCallback;
import unnamed.ResponseMapper;
import unnamed.NotificationComparator;
import unnamed.PageCallback;
import unnamed.PagerSnapHelperScroller;
import unnamed.PagingScrollListener;
import unnamed.PostRunnable;
import unnamed.PriceFormatter;
import unnamed.ScreenSetup;
import unnamed.ScrollRunnable;
import unnamed.SearchKeyBuilder;
import unnamed.SearchRegion;
import unnamed.SearchResultCallback;
import unnamed.EltatroRepository;
import unnamed.StringUtils;

/**
 * Find Nearby map: products that have coordinates, on a pannable map with a card
 * carousel and an accessible list view.
 *
 * State model:
 *  - radius == 0            → "Anywhere": whole world, no radius ring.
 *  - radius > 0 + location  → everything within that radius around the user's last-known
 *                             location, nearest first.
 *  - no fix / denied        → Anywhere mode, with a summary sentence that says so.
 */
public class NearbyMapActivity extends BaseActivity implements OnMapReadyCallback {

    /** Preset radii, km. The "Custom" chip covers anything else. */
    public static final int[] DISTANCE_OPTIONS_KM = {2, 5, 10, 25};

    /**
     * Identity object passed as the notifyItemChanged payload in selectAndCenter, so a bind can
     * tell a selection-only change apart from a full rebind of the card.
     */
    public static final Object SELECTION_PAYLOAD = new Object();

    /** Grid cell size for clustering, dp. */
    private static final int CLUSTER_CELL_DP = 64;
    /**
     * Cap on clusters and pins drawn in one refreshMarkers pass; buckets past the 160th, in
     * insertion order, are skipped. The selected pin is added outside this count, so it is drawn
     * even when the cap is reached.
     */
    private static final int MAX_PINS = 160;

    /**
     * Key of the last request refreshResults issued: the SearchRegion key, a bar, then the
     * category or an empty string. An equal key makes refreshResults re-render instead of
     * fetching, and loadMore only pages while the current filters still produce this key.
     */
    public String lastRequestKey;
    /**
     * Incremented once per new request in refreshResults; loadMore passes the current value
     * without incrementing, so its pages carry the same serial as the request they extend.
     */
    public int requestSerial;
    /**
     * When true, refreshResults neither applies the local product set nor fits the camera before
     * the repository fetch.
     */
    public boolean usingCache;
    /**
     * Key of the region the category counts belong to: set from the SearchRegion key, without
     * category, by applyResults, and from the caller's key by applyCategoryCounts.
     */
    public String resultsKey;
    /**
     * Selects the nearbyProducts path in refreshResults; loadMore does nothing while it is true.
     */
    public boolean useLiveApi;
    /**
     * Result of an earlier nearby fetch; refreshResults filters it locally instead of fetching
     * again while the user is less than 1 km from cachedLocation.
     */
    public List<Product> cachedProducts;
    public double[] cachedLocation;
    /**
     * Id of the highlighted product. renderState resets it to the first product when it is absent
     * or not kept, and refreshMarkers draws every product at its rounded coordinate as the raised
     * selected pin.
     */
    public String selectedProductId;
    /**
     * Id of the logged-in user, or null; contentDescriptionFor compares it with a product's owner
     * id to speak "your listing".
     */
    public String currentUserId;
    public boolean listMode;
    /**
     * Ensures onMapReady launches the permission request at most once per activity instance.
     */
    public boolean locationPromptShown;
    /**
     * True when the system animator duration scale is 0; camera moves then jump instead of
     * animating, strip scrolls always cut, and the strip's fade-in is skipped.
     */
    public boolean reducedMotion;
    /**
     * Cleared by refreshResults, the fit-all action and "Search this area"; updateSearchAreaButton
     * shows its button only while this is true.
     */
    public boolean userPannedMap;
    /**
     * Null until onMapReady; every map-touching method checks it first, and selectProduct parks
     * its product in pendingProduct while it is null.
     */
    public GoogleMap map;
    public ProgressBar loadingBar;
    public TextView summaryText;
    public TextView stripLabel;
    /**
     * Last update sent through moveCamera and the time it was sent; updateMapPadding replays it
     * when the padding changes within 2 seconds of that time.
     */
    public CameraUpdate lastCameraUpdate;
    public LinearLayout distanceRow;
    public long lastCameraTime;
    public LinearLayout categoryRow;
    /**
     * Product selected before the map was ready; onMapReady clears it and selects it once markers
     * and camera are set up.
     */
    public Product pendingProduct;
    public View categoryScroll;
    public View topLayout;
    public View bottomLayout;
    public View mapContainer;
    public View stateCard;
    public ImageView viewToggle;
    public MaterialButton searchAreaButton;
    public RecyclerView productRecycler;
    public RecyclerView listRecycler;
    public LinearLayoutManager productLayoutManager;
    /**
     * Snaps the horizontal strip to one card; scrollToIndex asks it for the card currently snapped
     * to find the current position.
     */
    public CardSnapHelper snapHelper;
    /**
     * Registered in onCreate and launched with AppUtils.locationPermission by requestLocation,
     * onMapReady and the location card.
     */
    public ActivityResultLauncher locationPermissionLauncher;
    /** Last-known user location; null until a fix exists. */
    public double[] userLocation;
    /** Selected category; null = all. */
    public String selectedCategory;
    /** Area-search centre; null = use the user location. */
    public double[] searchAreaCenter;
    /**
     * Cleared by refreshResults and applyResults; loadMore fetches another page only while it is
     * true.
     */
    public boolean hasMorePages;
    /**
     * Set by refreshResults for a new request. While it is true, an empty result shows neither the
     * state card nor the strip, the spinner turns, and "Search this area" stays hidden.
     */
    public boolean loadingInProgress;
    /**
     * Set by loadMore while a page request runs; it blocks a second loadMore and keeps the spinner
     * visible.
     */
    public boolean requestInFlight;
    /**
     * With no products, renderState shows the offline card with "Try again" when this is true.
     */
    public boolean networkError;
    /**
     * Keeps the spinner visible while a location fix is being requested; cleared at once when
     * AppUtils.requestLocation returns false.
     */
    public boolean locationRequested;
    /**
     * Offset passed to fetchProductPins by loadMore; refreshResults always fetches from offset 0.
     */
    public int pageOffset;
    /**
     * The same adapter class serves both views: the false instance backs the horizontal card strip
     * and the true one the vertical list, which loadMore reads through listAdapter.isList.
     */
    public final MapListAdapter mapAdapter = new MapListAdapter(this, false);
    public final MapListAdapter listAdapter = new MapListAdapter(this, true);
    /** Distance filter, radius in km (0 = anywhere). */
    public int searchRadiusKm = 10;
    public int lastAnnouncedIndex = -1;

    /** Rendered results. */
    public final ArrayList<Product> products = new ArrayList<>();
    /**
     * Ids of everything in products, kept in step by applyResults and addProducts; used to drop
     * duplicates and to test whether the current selection survived a refresh.
     */
    public final HashSet<String> productIds = new HashSet<>();
    /**
     * Distance in km from the user per product id, rebuilt by renderState only when a fix exists;
     * distanceLabel returns null for ids not in it.
     */
    public final HashMap<String, Double> distancesKm = new HashMap<>();
    /**
     * Count shown in the summary and strip label; -1 means unknown, and renderState then uses
     * products.size().
     */
    public long totalCount = -1L;
    /** category label → count. */
    public final LinkedHashMap<String, Long> categoryCounts = new LinkedHashMap<>();
    /**
     * Count shown on the "All" category chip; -1 falls back to products.size() in
     * renderCategoryChips.
     */
    public long totalResults = -1L;
    /**
     * Map from each marker on the map to the products it stands for, with the flag true for
     * clusters and false for pins. refreshMarkers clears it together with the map, so it never
     * holds a removed marker.
     */
    public final HashMap<Marker, ItemsWithFlag> markerGroups = new HashMap<>();
    /**
     * Reused marker bitmaps. Pin keys start with "p", hold both labels and end in "|s" or "|n" for
     * selected or not; cluster keys are built by SearchKeyBuilder from "b" and the count text.
     */
    public final HashMap<String, BitmapDescriptor> pinIconCache = new HashMap<>();
    /**
     * Target index while a neighbouring card is being smooth-scrolled into place; -1 otherwise,
     * and reset by renderState and by jump scrolls.
     */
    public int pendingScrollIndex = -1;
    /**
     * Map padding last applied, starting at -1 so the first updateMapPadding with a ready map
     * always sets the padding.
     */
    public int lastPaddingTop = -1;
    public int lastPaddingBottom = -1;
    /**
     * Runs on the main looper; onDestroy drops every callback on it, and the custom radius sheet
     * removes its pending count on dismiss.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Paging trigger for both recyclers. The next page is asked for when the last visible position
     * is within 8 of the end: with 40 products, position 32 triggers it. With 8 or fewer products
     * any visible item does. The last >= 0 check skips an empty layout, which reports -1. The work
     * is posted so it runs after the current scroll callback.
     */
    public static void onListScrolled(NearbyMapActivity activity, RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // Ask for the next page while a few items are still ahead.
            if (last >= 0 && last >= activity.products.size() - 8) {
                view.post(new ActivityRunnable(13, activity));
            }
        }
    }

    /**
     * Opens product details, handing over the product itself under the "product" extra.
     */
    public static void onCardClicked(NearbyMapActivity activity, Product item) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra("product", item);
        activity.startActivity(intent);
    }

    /**
     * Replaces the category counts with server counts. Entries with a null key or value are
     * skipped, and raw keys that share a canonical key are summed: two raw keys mapping to one
     * label with 3 and 4 give 7. Labels keep the order in which they were first seen.
     */
    public static void applyCategoryCounts(NearbyMapActivity activity, String key, Map<String, Long> counts,
            long total) {
        LinkedHashMap<String, Long> categoryCounts = activity.categoryCounts;
        categoryCounts.clear();
        for (Map.Entry<String, Long> entry : counts.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                String label = CategoryLabels.canonicalKey(entry.getKey());
                Long previous = categoryCounts.get(label);
                long previousCount = previous == null ? 0L : previous.longValue();
                categoryCounts.put(label, entry.getValue() + previousCount);
            }
        }
        activity.totalResults = total;
        activity.resultsKey = key;
    }

    /**
     * Location.distanceBetween writes metres into result[0], which is divided by 1000. With no
     * origin the result is Double.MAX_VALUE, which is larger than any radius and sorts after every
     * real distance.
     */
    public static double distanceKm(double[] origin, Product product) {
        if (origin == null) {
            return Double.MAX_VALUE;
        }
        float[] result = new float[1];
        Location.distanceBetween(origin[0], origin[1], product.getLatitude(), product.getLongitude(), result);
        return result[0] / 1000.0;
    }

    /**
     * Shop name first, then owner name, each trimmed; blank or whitespace-only names count as
     * missing, and null means neither is usable.
     */
    public static String sellerName(Product p) {
        if (p.getShopName() != null && !p.getShopName().trim().isEmpty()) {
            return p.getShopName().trim();
        }
        if (p.getOwnerName() != null && !p.getOwnerName().trim().isEmpty()) {
            return p.getOwnerName().trim();
        }
        return null;
    }

    /**
     * Groups products that sit at the same place. Rounding to 4 decimals merges points about 11 m
     * apart in latitude (0.0001 degree times 111 km): 41.38791 and 41.38789 both give 41.3879.
     * Locale.US keeps a dot as the decimal separator, so keys compare equal in every locale.
     */
    public static String coordinateKey(Product product) {
        return String.format(Locale.US, "%.4f,%.4f",
                product.getLatitude(), product.getLongitude());
    }

    /**
     * Replaces the colour's alpha with a fraction of 255, rounded: 0.7 gives round(178.5) = 179
     * and 0.06 gives 15. Any alpha already in the colour is discarded.
     */
    public static int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(alpha * 255f), Color.red(color),
                Color.green(color), Color.blue(color));
    }

    /**
     * Appends to products without clearing it; applyResults clears first. Items are dropped for a
     * null id, a duplicate of an id already shown, no stock, or both coordinates exactly 0.
     * Blocked products are then removed by DataManager. An id that appears twice in the same batch
     * passes the first check both times, and productIds.add returning false keeps only its first
     * copy.
     */
    public final void addProducts(ArrayList<Product> items) {
        ArrayList<Product> accepted = new ArrayList<>();
        for (Product p : items) {
            // No coordinates = no place on a map: such items are dropped, not clustered at (0,0).
            if (p == null || p.getId() == null || productIds.contains(p.getId())
                    || p.getQuantity() <= 0
                    || (p.getLatitude() == 0d && p.getLongitude() == 0d)) {
                continue;
            }
            accepted.add(p);
        }
        for (Product p : (List<Product>) DataManager.getInstance().filterBlockedProducts(accepted)) {
            if (productIds.add(p.getId())) products.add(p);
        }
    }

    /**
     * Draws one pin for a non-empty group of products at the same rounded coordinate, placed at
     * the first product's exact position. The bitmap is built once per label text and selection
     * state and then cached. Each new marker is recorded in markerGroups with the flag false.
     */
    public final void addPin(List<Product> group, boolean selected) {
        Product first = group.get(0);
        GoogleMap mapController = map;
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(first.getLatitude(), first.getLongitude()));
        String[] labels = pinLabels(group);
        String key = "p" + labels[0] + "\n" + labels[1] + (selected ? "|s" : "|n");
        BitmapDescriptor icon = pinIconCache.get(key);
        if (icon == null) {
            // Each pin ships its own tail so it is anchored to its coordinate.
            View card = LayoutInflater.from(this)
                    .inflate(R.layout.view_map_pin, null, false);
            TextView name = card.findViewById(R.id.tvPinName);
            TextView price = card.findViewById(R.id.tvPinPrice);
            name.setText(labels[0]);
            price.setText(labels[1]);
            card.setBackgroundResource(selected
                    ? R.drawable.bg_map_pin_selected : R.drawable.bg_map_pin);
            name.setTextColor(selected
                    ? Color.WHITE : Color.argb(255, 51, 54, 64));
            price.setTextColor(selected
                    ? Color.WHITE : androidx.core.content.ContextCompat.getColor(this, R.color.terracotta));
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            card.measure(widthSpec, widthSpec);
            int width = card.getMeasuredWidth();
            int height = card.getMeasuredHeight();
            card.layout(0, 0, width, height);
            int tail = dp(6);
            Bitmap bitmap = Bitmap.createBitmap(
                    width, height + tail, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(androidx.core.content.ContextCompat.getColor(this, R.color.terracotta));
            Path triangle = new Path();
            float centre = width / 2f;
            triangle.moveTo(centre - tail, height - dp(1));
            triangle.lineTo(centre + tail, height - dp(1));
            triangle.lineTo(centre, height + tail);
            triangle.close();
            canvas.drawPath(triangle, fill);
            card.draw(canvas);
            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
            pinIconCache.put(key, icon);
        }
        options.icon(icon);
        // The two calls change one anchor coordinate at a time, ending at (0.5, 1.0): the bottom
        // centre, which is the triangle's tip, sits on the coordinate.
        options.anchor(0.5f, options.getAnchorV());
        options.anchor(options.getAnchorU(), 1.0f);
        // Selected pins sit at 3, above clusters at 2 and ordinary pins at 1.
        options.zIndex(selected ? 3.0f : 1.0f);
        // The marker title is the spoken content of the pin.
        String[] speak = pinLabels(group);
        String distance = distanceLabel(group.get(0));
        options.title(speak[0] + ", " + speak[1]
                + (distance != null ? ", " + distance : ""));
        Marker marker = mapController.addMarker(options);
        if (marker != null) {
            markerGroups.put(marker, new ItemsWithFlag(group, false));
        }
    }

    /**
     * Builds the query region from the filters. With a fix and a radius it returns a box of the
     * radius around the user. One degree of latitude is taken as 111 km, and the longitude span is
     * widened by 1/cos(latitude), limited at 0.2. For 10 km at latitude 60 that gives ±0.0901
     * degrees of latitude and ±0.1802 of longitude. Past about 78.5 degrees the limit applies and
     * the span stops growing. Otherwise it returns the whole world, centred on the area centre or
     * the user, or "all" with no centre.
     */
    public final SearchRegion buildQuery() {
        double[] location = userLocation;
        if (location != null) {
            int radius = searchRadiusKm;
            if (radius > 0) {
                double latSpan = radius / 111.0;
                double lngSpan = radius / (Math.max(0.2, Math.cos(Math.toRadians(location[0]))) * 111.0);
                double lat = userLocation[0];
                double lng = userLocation[1];
                return new SearchRegion(lat - latSpan, lat + latSpan, lng - lngSpan, lng + lngSpan, lat,
                        userLocation[1], (double) searchRadiusKm,
                        String.format(Locale.US, "r%.4f,%.4f,%d", userLocation[0], userLocation[1],
                                searchRadiusKm));
            }
        }
        double[] center = searchAreaCenter;
        if (center != null) {
            location = center;
        }
        if (location != null) {
            return new SearchRegion(-90.0, 90.0, -180.0, 180.0, location[0], location[1], null,
                    String.format(Locale.US, "all%.4f,%.4f", location[0], location[1]));
        }
        return new SearchRegion(-90.0, 90.0, -180.0, 180.0, null, null, null, "all");
    }

    /**
     * Rebuilds the category chips from a copy of the counts, so the selected category can be added
     * with 0 without touching categoryCounts. The row hides when there is at most one category and
     * none is selected. The accessibility collection size adds one for the "All" chip. "All" takes
     * position 0 and categories take 1..n, because index is incremented before each chip is
     * created. Counts above Integer.MAX_VALUE are clamped.
     */
    public final void renderCategoryChips() {
        categoryRow.removeAllViews();
        LinkedHashMap<String, Long> counts = new LinkedHashMap<>(categoryCounts);
        if (selectedCategory != null && !counts.containsKey(selectedCategory)) {
            counts.put(selectedCategory, 0L);
        }
        boolean visible = counts.size() > 1 || selectedCategory != null;
        categoryScroll.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            return;
        }
        ArrayList<Map.Entry<String, Long>> entries = new ArrayList<>(counts.entrySet());
        Collections.sort(entries, new NotificationComparator(15));
        ViewCompat.setAccessibilityDelegate(categoryRow, new CollectionA11yDelegate(entries.size() + 1));
        long total = totalResults < 0L ? products.size() : totalResults;
        int allCount = (int) Math.min(2147483647L, total);
        String allLabel = getString(R.string.map_category_all, allCount);
        View allChip = createChip(allLabel,
                getResources().getQuantityString(R.plurals.map_a11y_category_all, allCount, allCount),
                selectedCategory == null, 0, null);
        allChip.setOnClickListener(new ActionClickListener(this, 0));
        categoryRow.addView(allChip);
        int index = 0;
        while (index < entries.size()) {
            String key = entries.get(index).getKey();
            int count = (int) Math.min(2147483647L, entries.get(index).getValue().longValue());
            String label = CategoryLabels.displayName(this, key);
            String text = CategoryLabels.emoji(key) + " " + label + "  " + count;
            String description = getResources().getQuantityString(R.plurals.map_a11y_category, count, label, count);
            boolean selected = key.equals(selectedCategory);
            index++;
            View chip = createChip(text, description, selected, index, null);
            chip.setOnClickListener(new ClickHandler4(this, 15, key));
            categoryRow.addView(chip);
        }
    }

    /**
     * Single entry for camera moves; a move is ignored before the map exists. The update and its
     * time are recorded before the attempt, so updateMapPadding can replay it. The map throws
     * IllegalStateException for a bounds update before it has a size; the move is then retried
     * from the container's post queue.
     */
    public final void moveCamera(CameraUpdate update) {
        if (map == null) return;
        lastCameraUpdate = update;
        lastCameraTime = System.currentTimeMillis();
        try {
            if (reducedMotion) {
                map.moveCamera(update);
            } else {
                map.animateCamera(update);
            }
        } catch (IllegalStateException ex) {
            // Retry on the map container's next frame.
            mapContainer.post(new PostRunnable(this, 26, update));
        }
    }

    /**
     * Widest card allowed: 330 dp, or the strip width less 56 dp if that is smaller. Before layout
     * the fallback is 300 dp. At density 3 with a 1080 px strip that is min(990, 912) = 912 px.
     */
    public final int maxChipWidth() {
        return Math.min(dp(330), productRecycler.getWidth() > 0 ? productRecycler.getWidth() - dp(56) : dp(300));
    }

    /**
     * Shared by distance, category and custom chips. Inflating against distanceRow without
     * attaching supplies its layout params, and the caller adds the chip to its own row. The check
     * icon shows only when the chip is selected. A non-null disabledHint dims the chip to 0.6 and
     * is handed to its accessibility delegate.
     */
    public final TextView createChip(String text, String description, boolean selected, int position,
            String disabledHint) {
        TextView chip = (TextView) LayoutInflater.from(this).inflate(R.layout.view_map_chip, distanceRow, false);
        chip.setText(text);
        chip.setSelected(selected);
        chip.setCompoundDrawablesRelativeWithIntrinsicBounds(selected ? R.drawable.ic_check_small : 0, 0, 0, 0);
        chip.setContentDescription(description);
        if (disabledHint != null) {
            chip.setAlpha(0.6F);
        }
        ViewCompat.setAccessibilityDelegate(chip, new ChipA11yDelegate(position, disabledHint, selected));
        return chip;
    }

    /**
     * Below 1 km the label is in metres, rounded to the nearest 10 with a floor of 10: 0.437 km
     * gives round(43.7) × 10 = 440 m, and 0.003 km gives 0, raised to 10 m. From 1 km on, the
     * kilometre value goes to the format string unchanged.
     */
    public final String distanceLabel(Product product) {
        Double distance = distancesKm.get(product.getId());
        if (distance == null) {
            return null;
        }
        if (distance < 1.0) {
            return getString(R.string.nearby_distance_m,
                    Math.max(10, (int) Math.round(distance.doubleValue() * 100.0) * 10));
        }
        return getString(R.string.nearby_distance_km, distance);
    }

    /**
     * Converts dp to pixels with rounding: at density 2.625, dp(6) is round(15.75) = 16.
     */
    public final int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Redraws every overlay from scratch: the radius ring, then clusters and pins for the products
     * on screen, then the selected pin on top. It returns before drawing anything while the map is
     * missing.
     */
    public final void refreshMarkers() {
        GoogleMap mapController = map;
        if (mapController == null) return;
        // Drop the previous overlays before redrawing them.
        mapController.clear();
        HashMap<Marker, ItemsWithFlag> groups = markerGroups;
        groups.clear();

        // The single radius ring around the user's location.
        if (hasUserLocation()) {
            int accent = androidx.core.content.ContextCompat.getColor(this, R.color.terracotta);
            GoogleMap ringMap = map;
            CircleOptions ring = new CircleOptions();
            ring.radius(0.0);
            ring.strokeWidth(10.0F);
            ring.strokeColor(Color.BLACK);
            ring.fillColor(0);
            ring.zIndex(0.0F);
            ring.visible(true);
            ring.clickable(false);
            ring.strokePattern(null);
            ring.center(new LatLng(userLocation[0], userLocation[1]));
            ring.radius(searchRadiusKm * 1000.0);
            ring.strokeColor(withAlpha(accent, 0.7F));
            ring.strokeWidth(dp(2));
            ring.fillColor(withAlpha(accent, 0.06F));
            Circle circle = ringMap.addCircle(ring);
            Checks.checkNotNull(circle);
        }

        ArrayList<Product> products = this.products;
        // Returning here still leaves the ring on the map when there are no results.
        if (products.isEmpty()) return;

        // The visible region is widened by 15% on each side, so pins just off screen already exist
        // when the user pans. Latitudes 40..42 become 39.7..42.3, with the latitude held within
        // ±90.
        Projection projection = map.getProjection();
        LatLngBounds visible = projection.getVisibleRegion().latLngBounds;
        double southLat = visible.southwest.latitude;
        double northLat = visible.northeast.latitude;
        double padLat = (northLat - southLat) * 0.15;
        double westLng = visible.southwest.longitude;
        double eastLng = visible.northeast.longitude;
        double padLng = (eastLng - westLng) * 0.15;
        LatLngBounds screenBounds = new LatLngBounds(
                new LatLng(Math.max(-90.0, southLat - padLat), westLng - padLng),
                new LatLng(Math.min(90.0, visible.northeast.latitude + padLat), visible.northeast.longitude + padLng));

        // The selected item's location is drawn as its own pin, above the clusters.
        Product selectedProduct = null;
        // Every product sharing the selected product's rounded coordinate goes into the selected
        // pin, on screen or not, and is kept out of the cluster buckets.
        for (Product candidate : products) {
            if (candidate.getId().equals(selectedProductId)) {
                selectedProduct = candidate;
                break;
            }
        }
        String selectedKey = selectedProduct != null ? coordinateKey(selectedProduct) : null;
        int cellPx = dp(CLUSTER_CELL_DP);
        LinkedHashMap<Long, List<Product>> buckets = new LinkedHashMap<>();
        List<Product> selectedGroup = new ArrayList<>();
        for (Product p : products) {
            if (selectedKey != null && selectedKey.equals(coordinateKey(p))) {
                selectedGroup.add(p);
                continue;
            }
            LatLng pos = new LatLng(p.getLatitude(), p.getLongitude());
            LatLng southwest = screenBounds.southwest;
            LatLng northeast = screenBounds.northeast;
            // Products outside the widened window are skipped. When west is greater than east the
            // window spans the antimeridian, and a longitude inside either part counts.
            if (southwest.latitude > pos.latitude || pos.latitude > northeast.latitude) {
                continue;
            }
            double west = southwest.longitude;
            double east = northeast.longitude;
            double lng = pos.longitude;
            // The visible window may cross the antimeridian.
            boolean insideLongitude = west <= east ? west <= lng && lng <= east : west <= lng || lng <= east;
            if (!insideLongitude) {
                continue;
            }
            // Buckets products by screen cell: x cell in the upper 32 bits, y cell masked into the
            // lower 32. floorDiv keeps the negative coordinates of the margin in their own cells:
            // with 128 px cells, (-10, 300) gives cells (-1, 2), not (0, 2). Without the mask a
            // negative y would sign-extend over the x bits.
            Point pt = projection.toScreenLocation(pos);
            long key = ((long) Math.floorDiv(pt.x, cellPx)) << 32
                    | (Math.floorDiv(pt.y, cellPx) & 0xffffffffL);
            List<Product> bucket = buckets.get(key);
            if (bucket == null) {
                bucket = new ArrayList<>();
                buckets.put(key, bucket);
            }
            bucket.add(p);
        }
        // Buckets are visited in the order their first product appeared, so with the cap of 160
        // the groups dropped are those reached last in products order.
        int materialized = 0;
        for (List<Product> group : buckets.values()) {
            if (materialized++ >= MAX_PINS) break;
            String locationKey = coordinateKey(group.get(0));
            // A bucket whose products all share one rounded coordinate is drawn as a pin with
            // seller and item count instead of a number bubble.
            boolean exact = true;
            for (Product item : group) {
                if (!locationKey.equals(coordinateKey(item))) {
                    exact = false;
                    break;
                }
            }
            if (exact) {
                addPin(group, false);
                continue;
            }
            // A mixed bucket is drawn as a cluster at the plain average of its products'
            // coordinates.
            double latSum = 0;
            double lngSum = 0;
            for (Product item : group) {
                latSum += item.getLatitude();
                lngSum += item.getLongitude();
            }
            GoogleMap clusterMap = map;
            MarkerOptions cluster = new MarkerOptions();
            cluster.position(new LatLng(latSum / group.size(), lngSum / group.size()));
            int size = group.size();
            // Counts from 1000 on are shown in thousands with one decimal, dropping ".0": 1000
            // becomes "1k" and 1340 becomes "1.3k".
            String countText = size < 1000
                    ? String.valueOf(size)
                    : String.format(Locale.US, "%.1fk",
                            size / 1000f).replace(".0k", "k");
            String clusterKey = SearchKeyBuilder.build("b", countText);
            BitmapDescriptor icon = pinIconCache.get(clusterKey);
            if (icon == null) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 14f,
                        getResources().getDisplayMetrics()));
                paint.setTextAlign(Paint.Align.CENTER);
                float textWidth = paint.measureText(countText);
                // The bubble is at least 36 dp wide, or 18 dp plus the text width, and 6 dp larger
                // for 50 or more items; the canvas adds a 6 dp halo on each side. At density 2
                // with 20 px of text: max(72, 56) = 72, plus 12 for 50 items = 84, canvas 108 px.
                int diameter = Math.max(dp(36), dp(18) + Math.round(textWidth));
                if (size >= 50) diameter += dp(6);
                int canvasSize = dp(6) * 2 + diameter;
                Bitmap bitmap = Bitmap.createBitmap(
                        canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                int color = androidx.core.content.ContextCompat.getColor(this, R.color.terracotta);
                Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                circlePaint.setColor(withAlpha(color, 0.25f));
                float centre = canvasSize / 2f;
                // Three circles are drawn: a 25% halo filling the canvas, a white ring, then the
                // accent disc 2 dp smaller. Offsetting the baseline by half of ascent plus
                // descent, where ascent is negative, centres the digits vertically.
                canvas.drawCircle(centre, centre, centre, circlePaint);
                circlePaint.setColor(Color.WHITE);
                float radius = diameter / 2f;
                canvas.drawCircle(centre, centre, radius, circlePaint);
                circlePaint.setColor(color);
                canvas.drawCircle(centre, centre, radius - dp(2), circlePaint);
                Paint.FontMetrics textMetrics = paint.getFontMetrics();
                canvas.drawText(countText, centre,
                        centre - (textMetrics.ascent + textMetrics.descent) / 2f, paint);
                icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                pinIconCache.put(clusterKey, icon);
            }
            cluster.icon(icon);
            // Clusters are anchored at their centre, unlike pins, which hang from their tip.
            cluster.anchor(0.5f, cluster.getAnchorV());
            cluster.anchor(cluster.getAnchorU(), 0.5f);
            cluster.zIndex(2f);
            cluster.title(getResources().getQuantityString(
                    R.plurals.map_a11y_cluster, group.size(), group.size()));
            Marker marker = clusterMap.addMarker(cluster);
            if (marker != null) groups.put(marker, new ItemsWithFlag(group, true));
        }
        // The selected pin is added last, at the highest z-index, so it always sits above every
        // cluster.
        if (!selectedGroup.isEmpty()) addPin(selectedGroup, true);
    }

    /**
     * With a radius filter it frames the ring's box, built from the same spans as buildQuery with
     * 24 dp padding, whatever the results. Otherwise it frames up to the first 30 products plus
     * the area centre, or the user's location when there is no area centre.
     */
    public final void fitToResults() {
        if (map == null) {
            return;
        }
        if (hasUserLocation()) {
            double radius = searchRadiusKm;
            double latSpan = radius / 111.0;
            double lngSpan = radius / (Math.max(0.2, Math.cos(Math.toRadians(userLocation[0]))) * 111.0);
            moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(
                    new LatLng(userLocation[0] - latSpan, userLocation[1] - lngSpan),
                    new LatLng(userLocation[0] + latSpan, userLocation[1] + lngSpan)), dp(24)));
            return;
        }
        double[] anchor = searchAreaCenter;
        if (anchor == null) {
            anchor = userLocation;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int count = 0;
        for (int i = 0; i < products.size() && i < 30; i++) {
            Product product = products.get(i);
            builder.include(new LatLng(product.getLatitude(), product.getLongitude()));
            count++;
        }
        if (anchor != null) {
            builder.include(new LatLng(anchor[0], anchor[1]));
            count++;
        }
        if (count == 0) {
            return;
        }
        // One point has zero-size bounds, so it is centred at zoom 14 instead. With an anchor, a
        // count of 1 means no products were included, so the anchor is the point; without one it
        // is the single product.
        if (count == 1) {
            moveCamera(CameraUpdateFactory.newLatLngZoom(anchor != null ? new LatLng(anchor[0], anchor[1])
                    : new LatLng(products.get(0).getLatitude(), products.get(0).getLongitude()), 14.0F));
        } else {
            moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), dp(40)));
        }
    }

    /**
     * Leaving list mode first lets its fit run before the zoom here, so the zoom on the product is
     * the last camera move. The zoom never drops below 16 and keeps any closer zoom. Before the
     * map exists the product waits in pendingProduct.
     */
    public final void selectProduct(Product product) {
        if (listMode) {
            setListMode(false, true);
        }
        if (map == null) {
            pendingProduct = product;
            return;
        }
        selectAndCenter(product, false, true);
        float zoom = Math.max(map.getCameraPosition().zoom, 16.0F);
        moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(product.getLatitude(), product.getLongitude()), zoom));
    }

    /**
     * Linear scan by id; -1 for a null id or one not in products.
     */
    public final int indexOfProduct(String id) {
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < products.size(); i++) {
            if (id.equals(products.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fetches the next page of the current request. It does nothing on the live API path, while
     * any load runs, when no more pages exist, or before a first request. The request key is
     * rebuilt from the current filters, and paging stops if they no longer match the last request.
     * The page keeps the current requestSerial. The limit is 300 with a radius filter and 200
     * otherwise.
     */
    public final void loadMore() {
        if (!useLiveApi && !loadingInProgress && !requestInFlight && hasMorePages && lastRequestKey != null) {
            SearchRegion plan = buildQuery();
            String requestKey = plan.key + "|" + (selectedCategory == null ? "" : selectedCategory);
            if (!requestKey.equals(lastRequestKey)) {
                return;
            }
            int myRequest = requestSerial;
            requestInFlight = true;
            updateProgress();
            if (listAdapter.isList) {
                NearbyMapActivity owner = listAdapter.activity;
                if (!owner.products.isEmpty()) {
                    listAdapter.notifyFooterChanged(owner.products.size());
                }
            }
            EltatroRepository repository = EltatroRepository.getInstance();
            int limit = hasUserLocation() ? 300 : 200;
            PageCallback callback = new PageCallback(myRequest, 9, this);
            repository.fetchProductPins(plan.minLatitude, plan.maxLatitude, plan.minLongitude, plan.maxLongitude,
                    plan.centerLatitude, plan.centerLongitude, selectedCategory, limit, pageOffset, plan.radiusKm,
                    callback);
        }
    }

    /**
     * Low stock takes priority over age: the subtitle is category plus the remaining quantity,
     * else category plus an abbreviated relative creation time at minute resolution, else the
     * category alone. A creation date of 0 or less counts as missing.
     */
    public final String cardSubtitle(Product product) {
        String category = CategoryLabels.displayName(this, product.getCategory());
        if (product.isLowStock()) {
            return StringUtils.startWith(category, " \u00b7 ")
                    .append(getString(R.string.map_only_left, product.getQuantity()))
                    .toString();
        }
        if (product.getCreatedDate() > 0L) {
            return StringUtils.startWith(category, " \u00b7 ")
                    .append(DateUtils.getRelativeTimeSpanString(product.getCreatedDate(),
                            System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
                            DateUtils.FORMAT_ABBREV_RELATIVE)).toString();
        }
        return category;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(DialogHelper.wrapContext(base));
    }

    /**
     * Tries three steps in order: request the permission when AppUtils.isLocationEnabled is false,
     * open the system location settings when the service is off, otherwise ask for a fix with the
     * spinner on. When AppUtils.requestLocation returns false the spinner is cleared at once.
     */
    public final void requestLocation() {
        if (!AppUtils.isLocationEnabled(this)) {
            locationPermissionLauncher.launch(AppUtils.locationPermission);
        } else if (!AppUtils.isLocationServiceOn(this)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            locationRequested = true;
            updateProgress();
            // No provider could be asked: stop the spinner.
            if (!AppUtils.requestLocation(this, new LocationCallback(0, this, false))) {
                locationRequested = false;
                updateProgress();
            }
        }
    }

    /** The one content builder for every pin: {title, price line}. */
    public final String[] pinLabels(List<Product> group) {
        Product first = group.get(0);
        if (group.size() == 1) {
            String value = PriceFormatter.format(first.getPrice());
            if (first.isOnOffer() && first.getDiscountPercent() > 0) {
                value = StringUtils.startWith(value, " \u00b7 ")
                        .append(getString(R.string.map_percent_off, first.getDiscountPercent())).toString();
            }
            return new String[] {first.getName(), value};
        }
        double minimum = first.getPrice();
        for (Product item : group) minimum = Math.min(minimum, item.getPrice());
        String seller = sellerName(first);
        String count = getResources().getQuantityString(
                R.plurals.map_pin_items, group.size(), group.size());
        return new String[] {seller != null ? seller : first.getName(),
                getString(R.string.map_pin_group, count, PriceFormatter.format(minimum))};
    }

    /**
     * Finishes setup once the map exists. The toolbar, built-in location button, zoom controls and
     * rotation are turned off. Separate MapEventListener instances handle marker clicks, camera
     * idle and camera move starts. Padding is set before the first draw and fit, so the fit allows
     * for the top and bottom chrome. The my-location layer is enabled when permitted, and a
     * SecurityException from it is ignored.
     */
    @Override
    public final void onMapReady(GoogleMap mapController) {
        map = mapController;
        UiSettings uiSettings = mapController.getUiSettings();
        uiSettings.setMapToolbarEnabled(false);
        UiSettings uiSettings2 = map.getUiSettings();
        uiSettings2.setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        UiSettings uiSettings3 = map.getUiSettings();
        uiSettings3.setRotateGesturesEnabled(false);
        GoogleMap listenerMap = map;
        MapEventListener firstListener = new MapEventListener(this);
        listenerMap.setOnMarkerClickListener(firstListener);
        GoogleMap listenerMap2 = map;
        MapEventListener secondListener = new MapEventListener(this);
        listenerMap2.setOnCameraIdleListener(secondListener);
        map.setOnCameraMoveStartedListener(new MapEventListener(this));
        updateMapPadding();
        if (map != null && AppUtils.isLocationEnabled(this)) {
            try {
                map.setMyLocationEnabled(true);
            } catch (SecurityException ignored) {
            }
        }
        // Markers first, then the fit, then the pending selection, so a product chosen before the
        // map was ready gets the final camera move.
        refreshMarkers();
        fitToResults();
        Product pending = pendingProduct;
        if (pending != null) {
            pendingProduct = null;
            selectProduct(pending);
        }

        // First meaningful question: "what's around me?" — answer with location.
        if (userLocation == null) {
            if (AppUtils.isLocationEnabled(this)) {
                locationRequested = true;
                updateProgress();
                if (!AppUtils.requestLocation(this, new LocationCallback(0, this, true))) {
                    locationRequested = false;
                    updateProgress();
                }
            } else if (!locationPromptShown) {
                locationPromptShown = true;
                locationPermissionLauncher.launch(AppUtils.locationPermission);
            }
        }
    }

    /**
     * The "Any" chip (radius 0) is selected when no radius filter is active. A preset is selected
     * only when a fix exists and it equals the current radius. Without a fix, presets carry the
     * need-location hint and are dimmed.
     */
    public final TextView createDistanceChip(int radiusKm, int position) {
        String text = radiusKm == 0 ? getString(R.string.map_distance_any)
                : getString(R.string.map_distance_chip, radiusKm);
        String description = radiusKm == 0 ? getString(R.string.map_distance_any)
                : getString(R.string.map_a11y_distance, radiusKm);
        double[] location = userLocation;
        boolean needsLocation = location == null && radiusKm != 0;
        TextView chip = createChip(text, description,
                radiusKm == 0 ? !hasUserLocation() : location != null && radiusKm == searchRadiusKm, position,
                needsLocation ? getString(R.string.map_need_location) : null);
        chip.setOnClickListener(new DistanceChipClick(this, radiusKm, 0));
        return chip;
    }

    /**
     * The screen's buttons (ActionClickListener(this, action)): 0 the "All" category chip, 1 the
     * offline card's "Try again", 2 the empty category's "Show anywhere", 3 the location card's
     * "Allow", 4 back, 5 fit all results, 6 my location, 7 map/list toggle, 8 the summary (a link
     * while there is no location), 9 "Search this area", 10 the "Custom" distance chip.
     */
    public final void onAction(int action, View view) {
        switch (action) {
            case 0:
                setCategory(null);
                return;
            case 1:
                // Forget the failed query, so the same key is fetched again.
                lastRequestKey = null;
                refreshResults(true);
                return;
            case 2:
                setCategory(null);
                return;
            case 3:
            case 8:
                if (userLocation == null) {
                    requestLocation();
                }
                return;
            case 4:
                getOnBackPressedDispatcher().onBackPressed();
                return;
            // In list mode, switching back to the map already runs a fit through setListMode, so
            // only the map branch fits here.
            case 5:
                userPannedMap = false;
                if (listMode) {
                    setListMode(false, true);
                } else {
                    fitToResults();
                }
                updateSearchAreaButton();
                return;
            case 6:
                if (userLocation == null) {
                    requestLocation();
                } else if (map != null) {
                    float zoom = Math.max(map.getCameraPosition().zoom, 14.0F);
                    moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(userLocation[0], userLocation[1]), zoom));
                }
                return;
            case 7:
                setListMode(!listMode, true);
                return;
            case 9: {
                if (map == null) return;
                LatLng target = map.getCameraPosition().target;
                // Whole-world search ordered from the camera centre; the radius filter is off.
                searchAreaCenter = new double[] {target.latitude, target.longitude};
                // Clearing an active radius sends buildQuery to the whole-world branch; otherwise
                // its radius branch would ignore searchAreaCenter.
                if (hasUserLocation()) {
                    searchRadiusKm = 0;
                }
                userPannedMap = false;
                refreshResults(true);
                return;
            }
            case 10:
                if (userLocation == null) {
                    requestLocation();
                } else {
                    showCustomRadiusSheet();
                }
                return;
            default:
                throw new IllegalArgumentException("NearbyMapActivity: unknown action " + action);
        }
    }

    /**
     * The custom distance sheet: a 1..200 km slider with minus/plus steps, a live count of the
     * products within the chosen distance (NearbyCountUpdater, 350 ms after the last move), and a
     * button that applies it.
     */
    public final void showCustomRadiusSheet() {
        CategorySheet sheet = new CategorySheet(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(20);
        content.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText(R.string.map_custom_hint);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_primary));
        content.addView(title);

        TextView value = new TextView(this);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
        value.setTypeface(Typeface.DEFAULT_BOLD);
        value.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.terracotta));
        value.setPadding(0, dp(12), 0, 0);
        content.addView(value);

        LinearLayout sliderRow = new LinearLayout(this);
        sliderRow.setOrientation(LinearLayout.HORIZONTAL);
        sliderRow.setGravity(android.view.Gravity.CENTER_VERTICAL);
        MaterialButton minus = new MaterialButton(this, null, com.google.android.material.R.attr.materialIconButtonStyle);
        minus.setText("\u2212");
        minus.setContentDescription("-1 km");
        Slider slider = new Slider(this);
        slider.setValueFrom(1f);
        slider.setValueTo(200f);
        slider.setStepSize(1f);
        // Starts at the current radius, or 10 when none is set, clamped to 1..200 because Slider
        // rejects a value outside its range: a 250 km radius opens at 200.
        int start = searchRadiusKm > 0 ? searchRadiusKm : 10;
        slider.setValue(Math.max(1, Math.min(200, start)));
        MaterialButton plus = new MaterialButton(this, null, com.google.android.material.R.attr.materialIconButtonStyle);
        plus.setText("+");
        plus.setContentDescription("+1 km");
        sliderRow.addView(minus, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        sliderRow.addView(slider, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sliderRow.addView(plus, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(sliderRow);

        TextView count = new TextView(this);
        count.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_secondary));
        count.setPadding(0, dp(4), 0, dp(16));
        content.addView(count);

        MaterialButton apply = new MaterialButton(this);
        content.addView(apply, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        NearbyCountUpdater counter = new NearbyCountUpdater(this, slider, new int[] {0}, count, sheet);
        UiUpdater update = new UiUpdater(this, slider, value, count, apply, minus, plus, counter);
        // Every change, including those made by the minus and plus buttons, goes through the same
        // update, which refreshes the value, count and buttons.
        slider.addOnChangeListener((s, v, fromUser) -> update.run());
        // The steps are clamped to the slider's bounds, so minus at 1 km stays at 1 and plus at
        // 200 stays at 200.
        minus.setOnClickListener(v -> slider.setValue(Math.max(slider.getValueFrom(), slider.getValue() - 1f)));
        plus.setOnClickListener(v -> slider.setValue(Math.min(slider.getValueTo(), slider.getValue() + 1f)));
        apply.setOnClickListener(v -> {
            sheet.dismiss();
            setRadius(Math.round(slider.getValue()));
        });
        // A pending count must not run after the sheet is gone.
        sheet.setOnDismissListener(d -> mainHandler.removeCallbacks(counter));
        sheet.setContentView(content);
        // Running the update once before show fills the value and count for the starting radius.
        update.run();
        sheet.show();
    }

    /**
     * True only when a radius filter is actually applied: a fix exists and the radius is above 0.
     * A known location with radius 0 returns false.
     */
    public final boolean hasUserLocation() {
        return userLocation != null && searchRadiusKm > 0;
    }

    /**
     * Starts or reuses a request for the current filters; fit asks for a camera fit once results
     * render. A new key starts a new serial and resets the loading, error, paging and panned state
     * before any results arrive.
     */
    public final void refreshResults(boolean fit) {
        SearchRegion plan = buildQuery();
        String requestKey = plan.key + "|" + (selectedCategory == null ? "" : selectedCategory);
        // Reusing the key re-renders the current products and keeps the selection, without
        // touching the network.
        if (requestKey.equals(lastRequestKey)) {
            // Same request: show the result set we already own, do not hit the network again.
            renderState(fit, true);
            return;
        }
        lastRequestKey = requestKey;
        int myRequest = ++requestSerial;
        loadingInProgress = true;
        requestInFlight = false;
        networkError = false;
        hasMorePages = false;
        userPannedMap = false;

        // Live API path: without a fix every local product is filtered through applyResults. With
        // a fix, cached results or a nearby fetch are used, and the method returns either way.
        if (useLiveApi) {
            SearchRegion region = buildQuery();
            double[] origin = userLocation;
            if (origin == null) {
                loadingInProgress = false;
                applyResults(DataManager.getInstance().getProducts(), region);
                renderState(fit, false);
            } else {
                // Moved less than 1 km since the last nearby fetch: filter that result locally.
                if (cachedProducts != null) {
                    double[] previous = cachedLocation;
                    if (previous != null) {
                        float[] movedM = new float[1];
                        Location.distanceBetween(previous[0], previous[1],
                                origin[0], origin[1], movedM);
                        if (movedM[0] / 1000D < 1.0d) {
                            loadingInProgress = false;
                            applyResults(cachedProducts, region);
                            renderState(fit, false);
                            return;
                        }
                    }
                }
                // A copy of the origin goes to the callback, so a later change to userLocation
                // cannot alter the point this request was made for.
                double[] originCopy = userLocation.clone();
                ArrayList<Product> nearbyAccum = new ArrayList<>();
                HashSet<String> nearbySeen = new HashSet<>();
                // Rendering before the fetch shows the loading state: the spinner turns and the
                // empty strip and state card hide.
                renderState(false, true);
                EltatroRepository repository = EltatroRepository.getInstance();
                double latitude = originCopy[0];
                double longitude = originCopy[1];
                NearbySearchCallback callback = new NearbySearchCallback(this, myRequest, nearbySeen, nearbyAccum, 0,
                        originCopy, fit);
                ApiCall<List<ApiDtos.ProductDto>> call = repository.api.nearbyProducts(latitude, longitude, 200.0, 0,
                        100);
                ResponseMapper errorHandler = new ResponseMapper(repository);
                call.enqueue(new ApiResultCallback(repository, callback, errorHandler, true));
            }
            return;
        }

        // Local products render at once when not using the cache. The repository fetch from offset
        // 0 then follows for the same plan. The camera fits early only when local results were
        // applied.
        if (!usingCache) {
            applyResults(DataManager.getInstance().getProducts(), plan);
        }
        renderState(fit && !usingCache, false);

        EltatroRepository repository = EltatroRepository.getInstance();
        int limit = hasUserLocation() ? 300 : 200;
        SearchResultCallback callback = new SearchResultCallback(this, myRequest, plan, fit);
        repository.fetchProductPins(
                plan.minLatitude, plan.maxLatitude, plan.minLongitude, plan.maxLongitude,
                plan.centerLatitude, plan.centerLongitude, selectedCategory, limit, 0, plan.radiusKm, callback);
    }

    /**
     * Rebuilds everything derived from the products and filters: distances, selection, summary,
     * distance and category chips, state card, strip label, spinner, adapters and markers.
     * keepSelection also keeps scroll positions; otherwise both recyclers return to the top.
     */
    public final void renderState(boolean fit, boolean keepSelection) {
        HashMap<String, Double> distances = distancesKm;
        distances.clear();
        ArrayList<Product> products = this.products;
        // Distances exist only with a fix, so without one no card or pin shows a distance.
        if (userLocation != null) {
            for (Product product : products) {
                distances.put(product.getId(), distanceKm(userLocation, product));
            }
        }
        String currentId;
        // The selection survives only when keeping it was asked for and its product is still
        // present; otherwise the first product is selected, or none when empty.
        if (!keepSelection || (currentId = selectedProductId) == null || !productIds.contains(currentId)) {
            selectedProductId = products.isEmpty() ? null : products.get(0).getId();
        }
        pendingScrollIndex = -1;
        long total = totalCount;
        if (total < 0L) {
            total = products.size();
        }
        int count = (int) Math.min(2147483647L, total);
        String summary;
        // Summary by mode: no fix and no area gives the anywhere count plus a no-location note. A
        // radius filter gives "within N km", with nearest-first only above one result. An area
        // search gives the total with grouping separators, 12345 as "12,345" under a US locale. A
        // fix without a radius gives the anywhere count.
        if (userLocation == null && searchAreaCenter == null) {
            summary = getResources().getQuantityString(R.plurals.map_summary_anywhere, count, count)
                    + " \u00b7 " + getString(R.string.map_summary_no_location);
        } else if (hasUserLocation()) {
            summary = getResources().getQuantityString(R.plurals.map_summary_within, count, count, searchRadiusKm)
                    + (count > 1 ? " \u00b7 " + getString(R.string.map_summary_nearest_first) : "");
        } else if (searchAreaCenter != null) {
            summary = getResources().getQuantityString(R.plurals.map_summary_area, count,
                    NumberFormat.getIntegerInstance(Locale.getDefault()).format(total));
        } else {
            summary = getResources().getQuantityString(R.plurals.map_summary_anywhere, count, count)
                    + (count > 1 ? " \u00b7 " + getString(R.string.map_summary_nearest_first) : "");
        }
        summaryText.setText(summary);
        // Without a fix the summary is styled and exposed as a link, and a click on it requests
        // location.
        boolean asksForLocation = userLocation == null;
        summaryText.setTextColor(androidx.core.content.ContextCompat.getColor(this,
                asksForLocation ? R.color.link_text : R.color.text_secondary));
        summaryText.setClickable(asksForLocation);
        ViewCompat.setAccessibilityDelegate(summaryText, asksForLocation ? new LinkA11yDelegate(6, this) : null);
        // The row holds "Any" at position 0, the four presets at 1..4 and "Custom" at 5. The loop
        // bound of 4 and the collection size of 6 follow from DISTANCE_OPTIONS_KM having four
        // entries.
        distanceRow.removeAllViews();
        ViewCompat.setAccessibilityDelegate(distanceRow, new CollectionA11yDelegate(6));
        distanceRow.addView(createDistanceChip(0, 0));
        int[] options = DISTANCE_OPTIONS_KM;
        int position = 1;
        for (int i = 0; i < 4; i++) {
            distanceRow.addView(createDistanceChip(options[i], position));
            position++;
        }
        ViewGroup row = distanceRow;
        // "Custom" is active when a radius outside the presets applies around a known location.
        boolean customSet = false;
        if (searchRadiusKm > 0 && userLocation != null) {
            customSet = true;
            for (int option : options) {
                if (option == searchRadiusKm) {
                    customSet = false;
                    break;
                }
            }
        }
        // The custom chip always receives a hint, need-location or custom, so createChip always
        // dims it; the alpha is restored when a fix exists.
        View customChip = createChip(customSet ? getString(R.string.map_distance_chip, searchRadiusKm)
                        : getString(R.string.map_distance_custom),
                customSet ? getString(R.string.map_a11y_custom_set, searchRadiusKm)
                        : getString(R.string.map_a11y_custom), customSet, position,
                getString(userLocation == null ? R.string.map_need_location : R.string.map_custom_hint));
        if (userLocation != null) {
            customChip.setAlpha(1.0F);
        }
        customChip.setOnClickListener(new ActionClickListener(this, 10));
        row.addView(customChip);
        renderCategoryChips();

        TextView stateEmoji = findViewById(R.id.tvMapStateEmoji);
        TextView stateTitle = findViewById(R.id.tvMapStateTitle);
        TextView stateBody = findViewById(R.id.tvMapStateBody);
        MaterialButton stateAction = findViewById(R.id.btnMapStateAction);
        // The action button is shown by default; only the empty state without a category hides it.
        stateAction.setVisibility(View.VISIBLE);
        // The checks run in order: loading with no products hides card and strip; then offline;
        // then nothing within the radius; then a plain empty result. Results with a fix or
        // permission hide the card. Results without either show the location prompt above them.
        if (products.isEmpty() && loadingInProgress) {
            stateCard.setVisibility(View.GONE);
            productRecycler.setVisibility(View.GONE);
        } else if (products.isEmpty() && networkError) {
            stateEmoji.setText("\ud83d\udcf6");
            stateTitle.setText(R.string.msg_no_internet_connection);
            stateBody.setText(R.string.map_state_offline_body);
            stateAction.setText(R.string.nearby_try_again);
            stateAction.setOnClickListener(new ActionClickListener(this, 1));
            stateCard.setVisibility(View.VISIBLE);
            productRecycler.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (products.isEmpty() && hasUserLocation()) {
            // Offer the next larger preset radius, or "anywhere" past the last one.
            int nextRadius = 0;
            for (int option : options) {
                if (option > searchRadiusKm) {
                    nextRadius = option;
                    break;
                }
            }
            stateEmoji.setText("\ud83d\udd0d");
            stateTitle.setText(getString(R.string.map_state_none_in_range_title, searchRadiusKm));
            stateBody.setText(R.string.map_state_none_in_range_body);
            stateAction.setText(nextRadius == 0 ? getString(R.string.map_state_show_anywhere)
                    : getString(R.string.map_state_show_within, nextRadius));
            stateAction.setOnClickListener(new DistanceChipClick(this, nextRadius, 1));
            stateCard.setVisibility(View.VISIBLE);
            productRecycler.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (products.isEmpty()) {
            stateEmoji.setText("\ud83d\uddfa\ufe0f");
            stateTitle.setText(R.string.map_state_empty_title);
            stateBody.setText(R.string.map_state_empty_body);
            if (selectedCategory != null) {
                stateAction.setText(R.string.map_state_show_anywhere);
                stateAction.setOnClickListener(new ActionClickListener(this, 2));
            } else {
                stateAction.setVisibility(View.GONE);
            }
            stateCard.setVisibility(View.VISIBLE);
            productRecycler.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (userLocation != null || AppUtils.isLocationEnabled(this)) {
            stateCard.setVisibility(View.GONE);
            productRecycler.setVisibility(View.VISIBLE);
        } else {
            stateEmoji.setText("\ud83d\udccd");
            stateTitle.setText(R.string.map_state_location_title);
            stateBody.setText(R.string.map_state_location_body);
            stateAction.setText(R.string.map_state_location_allow);
            stateAction.setOnClickListener(new ActionClickListener(this, 3));
            stateCard.setVisibility(View.VISIBLE);
            productRecycler.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
        }
        long stripTotal = totalCount;
        int stripCount = (int) Math.min(2147483647L, stripTotal < 0L ? products.size() : stripTotal);
        if (products.isEmpty()) {
            stripLabel.setVisibility(View.GONE);
        } else {
            stripLabel.setVisibility(View.VISIBLE);
            String stripText = hasUserLocation()
                    ? getResources().getQuantityString(R.plurals.map_strip_within, stripCount, stripCount,
                    searchRadiusKm)
                    : getResources().getQuantityString(R.plurals.map_strip_anywhere, stripCount, stripCount);
            stripLabel.setText(StringUtils.startWith(stripText, " \u00b7 ")
                    .append(getString(R.string.map_strip_hint)).toString());
        }
        updateProgress();
        mapAdapter.refresh();
        listAdapter.refresh();
        if (!keepSelection) {
            productRecycler.scrollToPosition(0);
            listRecycler.scrollToPosition(0);
        }
        // Markers need the map; before onMapReady they are drawn there instead. No fit happens in
        // list mode, where the map is hidden.
        if (map != null) {
            refreshMarkers();
            if (fit && !listMode) {
                fitToResults();
            }
        }
        updateSearchAreaButton();
    }

    /**
     * Brings a card into the strip. Before layout the strip has no width, so the scroll is retried
     * after the next layout pass. A neighbour one position away glides into place unless motion is
     * reduced; anything farther, or no snapped card, jumps.
     */
    public final void scrollToIndex(int index) {
        if (productRecycler.getWidth() == 0) {
            productRecycler.post(new ScrollRunnable(index, 3, this));
            return;
        }
        View snapView = snapHelper.findSnapView(productLayoutManager);
        int current = -1;
        if (snapView != null) current = productLayoutManager.getPosition(snapView);
        if (current == index) return;
        // Neighbours glide; anything farther is a cut.
        if (!reducedMotion && current >= 0 && Math.abs(index - current) <= 1) {
            pendingScrollIndex = index;
            RecyclerView.SmoothScroller scroller = new PagerSnapHelperScroller(this, 0);
            scroller.setTargetPosition(index);
            productLayoutManager.startSmoothScroll(scroller);
            return;
        }
        // Stop any running fling before jumping, so its momentum cannot overwrite the jump.
        productRecycler.stopScroll();
        pendingScrollIndex = -1;
        // The jump offset centres the card: (strip width − card width) / 2 − start padding, never
        // below 0. A 1080 px strip with a 912 px card and no padding gives 84.
        int firstPeek = Math.max(0,
                (productRecycler.getWidth() - maxChipWidth()) / 2
                        - productRecycler.getPaddingStart());
        productLayoutManager.scrollToPositionWithOffset(index, firstPeek);
        // Without reduced motion, a jump fades the strip from 0.4 to full opacity over 160 ms.
        if (!reducedMotion) {
            productRecycler.setAlpha(0.4f);
            productRecycler.animate().alpha(1f).setDuration(160).start();
        }
    }

    /** One selection path for map taps, pins and cards. */
    public final void selectAndCenter(Product product, boolean moveToProduct, boolean scrollStrip) {
        int previous = indexOfProduct(selectedProductId);
        selectedProductId = product.getId();
        int next = indexOfProduct(selectedProductId);

        if (previous >= 0) {
            mapAdapter.notifyItemChanged(previous, SELECTION_PAYLOAD);
        }
        if (next >= 0 && next != previous) {
            mapAdapter.notifyItemChanged(next, SELECTION_PAYLOAD);
        }
        if (scrollStrip && next >= 0) {
            scrollToIndex(next);
        }
        refreshMarkers();
        if (moveToProduct) {
            LatLng target = new LatLng(product.getLatitude(), product.getLongitude());
            CameraUpdate update = CameraUpdateFactory.newLatLng(target);
            moveCamera(update);
        }
    }

    /**
     * Does nothing when the category is unchanged, with null meaning all; a change refetches
     * without fitting the camera.
     */
    public final void setCategory(String category) {
        if (category == null ? selectedCategory == null : category.equals(selectedCategory)) return;
        selectedCategory = category;
        refreshResults(false);
    }

    /**
     * In list mode the card strip hides and the map drops out of the accessibility tree. The
     * search-area button is re-evaluated, which hides it in list mode. With announce, the new mode
     * is spoken, and returning to the map also fits the results.
     */
    public final void setListMode(boolean list, boolean announce) {
        listMode = list;
        listRecycler.setVisibility(list
                ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(list
                ? View.GONE : View.VISIBLE);
        // The map is excluded from the accessibility tree in list mode.
        mapContainer.setImportantForAccessibility(list
                ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        viewToggle.setImageResource(
                list ? R.drawable.ic_map : R.drawable.ic_view_list);
        viewToggle.setContentDescription(
                getString(list ? R.string.map_show_as_map : R.string.map_show_as_list));
        mapContainer.setAccessibilityTraversalAfter(R.id.layoutMapBottom);
        updateSearchAreaButton();
        if (announce) {
            viewToggle.announceForAccessibility(getString(
                    list ? R.string.map_now_list : R.string.map_now_map));
            if (!list) fitToResults();
        }
    }

    /**
     * No-op cases: choosing 0 while no radius filter and no area centre are active, or choosing
     * the radius already filtering. Otherwise the radius is stored, any area centre is dropped and
     * results refetch with a fit. With an area search active, choosing 0 still refetches, because
     * it clears the centre.
     */
    public final void setRadius(int radiusKm) {
        boolean filtered = hasUserLocation();
        if (radiusKm == 0 ? !filtered && searchAreaCenter == null : filtered && radiusKm == searchRadiusKm) {
            return;
        }
        searchRadiusKm = radiusKm;
        searchAreaCenter = null;
        refreshResults(true);
    }

    /**
     * Fills products from a local source for the given region. Category counts cover every
     * category, so the chips show counts beyond the one selected; only then is the list narrowed
     * to that category. Results are sorted nearest first from the region's centre when it has both
     * coordinates. addProducts then applies the blocked filter and duplicate removal, so
     * totalCount is the count actually shown. A local set has no further pages.
     */
    public final void applyResults(List<Product> source, SearchRegion request) {
        ArrayList<Product> valid = new ArrayList<>();
        LinkedHashMap<String, Long> counts = new LinkedHashMap<>();
        for (Product product : source) {
            if (product == null || product.getId() == null || product.getQuantity() <= 0) continue;
            // Only items that can render on the map are counted, so card counts match pin counts.
            if (product.getLatitude() == 0d && product.getLongitude() == 0d) continue;
            // Only with an active radius filter; products farther than the radius in km are left
            // out.
            if (hasUserLocation() && distanceKm(userLocation, product) > searchRadiusKm) continue;
            valid.add(product);
            String label = CategoryLabels.canonicalKey(product.getCategory());
            Long previous = counts.get(label);
            counts.put(label, (previous == null ? 0L : previous) + 1L);
        }
        categoryCounts.clear();
        categoryCounts.putAll(counts);
        totalResults = valid.size();
        resultsKey = request.key;

        ArrayList<Product> category = new ArrayList<>();
        for (Product product : valid) {
            if (selectedCategory == null
                    || selectedCategory.equals(CategoryLabels.canonicalKey(product.getCategory()))) {
                category.add(product);
            }
        }

        Double centerLatitude = request.centerLatitude;
        Double centerLongitude;
        double[] c = centerLatitude != null && (centerLongitude = request.centerLongitude) != null
                ? new double[]{centerLatitude, centerLongitude} : null;
        if (c != null) {
            Collections.sort(category, new DistanceComparator(4, c));
        } else {
            Collections.sort(category, new NotificationComparator(16));
        }
        products.clear();
        productIds.clear();
        addProducts(category);
        totalCount = products.size();
        hasMorePages = false;
    }

    /**
     * Spoken text for a card, in order: name, price, the former price and discount when on offer,
     * distance when known, the seller or "your listing", then the subtitle.
     */
    public final String contentDescriptionFor(Product product) {
        StringBuilder builder = new StringBuilder();
        builder.append(product.getName());
        builder.append(", ");
        builder.append(PriceFormatter.format(product.getPrice()));
        if (product.isOnOffer()) {
            builder.append(", ");
            builder.append(getString(R.string.map_a11y_was_price, PriceFormatter.format(product.getOriginalPrice()),
                    product.getDiscountPercent()));
        }
        String distance = distanceLabel(product);
        if (distance != null) {
            builder.append(", ");
            builder.append(distance);
        }
        boolean ownListing = currentUserId != null && currentUserId.equals(product.getOwnerId());
        String seller = ownListing ? getString(R.string.map_your_listing) : sellerName(product);
        if (seller != null) {
            builder.append(", ");
            builder.append(!ownListing ? getString(R.string.map_a11y_sold_by, seller) : seller);
        }
        return builder.append(", ").append(cardSubtitle(product)).toString();
    }

    /**
     * Registering the permission launcher here satisfies the AndroidX rule that result launchers
     * be registered before the activity starts. The first refreshResults runs before the map
     * exists: renderState skips markers, and onMapReady draws and fits them later. getMapAsync
     * comes last, after the views and filter state it reads are set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_map);
        ScreenSetup.apply(this);

        // Warns once when the Maps API key is missing (the map then stays blank).
        ImageLoader.checkGoogleMapsKey(this);

        // Follow OS night mode for the status bar icons.
        boolean nightMode = (getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        controller.setAppearanceLightStatusBars(!nightMode);

        // Animations count as turned off only when the animator duration scale is exactly 0.
        reducedMotion = Settings.Global.getFloat(
                getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;

        loadingBar = findViewById(R.id.progressNearbyMap);
        summaryText = findViewById(R.id.tvMapSummary);
        stripLabel = findViewById(R.id.tvMapStripLabel);
        distanceRow = findViewById(R.id.rowMapDistance);
        categoryRow = findViewById(R.id.rowMapCategories);
        categoryScroll = findViewById(R.id.scrollMapCategories);
        topLayout = findViewById(R.id.layoutMapTop);
        bottomLayout = findViewById(R.id.layoutMapBottom);
        mapContainer = findViewById(R.id.mapContainer);
        stateCard = findViewById(R.id.cardMapState);
        viewToggle = findViewById(R.id.btnMapViewToggle);
        searchAreaButton = findViewById(R.id.btnMapSearchArea);
        productRecycler = findViewById(R.id.recyclerMapProducts);
        listRecycler = findViewById(R.id.recyclerMapList);

        // One inset listener owns the padding for the whole screen.
        final int stageTop = topLayout.getPaddingTop();
        final int stageBottom = bottomLayout.getPaddingBottom();
        final int listBottom = listRecycler.getPaddingBottom();
        View root = findViewById(R.id.rootNearbyMap);
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(
                this, stageTop, stageBottom, listBottom));

        View.OnLayoutChangeListener relayout = new LayoutChangeListener(1, this);
        topLayout.addOnLayoutChangeListener(relayout);
        bottomLayout.addOnLayoutChangeListener(relayout);

        findViewById(R.id.btnMapBack).setOnClickListener(new ActionClickListener(this, 4));
        findViewById(R.id.btnMapFitAll).setOnClickListener(new ActionClickListener(this, 5));
        findViewById(R.id.btnMapMyLocation).setOnClickListener(new ActionClickListener(this, 6));
        viewToggle.setOnClickListener(new ActionClickListener(this, 7));
        summaryText.setOnClickListener(new ActionClickListener(this, 8));
        searchAreaButton.setOnClickListener(new ActionClickListener(this, 9));

        productLayoutManager =
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        productRecycler.setLayoutManager(productLayoutManager);
        productRecycler.setAdapter(mapAdapter);
        snapHelper = new CardSnapHelper();
        snapHelper.attachToRecyclerView(productRecycler);
        productRecycler.addOnScrollListener(new PagingScrollListener(this, 0));

        listRecycler.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listRecycler.setAdapter(listAdapter);
        listRecycler.addOnScrollListener(new PagingScrollListener(this, 1));

        ContractType contract = new ContractType(3);
        locationPermissionLauncher = registerForActivityResult(contract, new MapEventListener(this));

        User loggedIn = DataManager.getInstance().getLoggedInUser();
        currentUserId = loggedIn != null ? loggedIn.getUserId() : null;
        userLocation = AppUtils.getLastLocation(this);
        // No fix: Anywhere mode.
        if (userLocation == null) {
            // Without a fix the radius is set to 0, so filters, chips and summary start in
            // Anywhere mode.
            searchRadiusKm = 0;
        }

        // Screen-reader sessions start in the list; a config change keeps the user's choice.
        AccessibilityManager am = (AccessibilityManager)
                getSystemService(ACCESSIBILITY_SERVICE);
        // The saved choice wins over screen-reader detection, so rotating keeps whatever view the
        // user picked.
        boolean screenReaderOn = am != null && am.isEnabled() && am.isTouchExplorationEnabled();
        boolean startInList = screenReaderOn;
        if (savedInstanceState != null) {
            startInList = savedInstanceState.getBoolean("nearby_list_view", startInList);
        }
        listMode = startInList;
        setListMode(startInList, false);

        refreshResults(true);

        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapNearby);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, including a delayed radius
        // count.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same key is read back in onCreate to restore the view mode.
        outState.putBoolean("nearby_list_view", listMode);
    }

    /** Keeps the map's padding in step with the top and bottom chrome. */
    public final void updateMapPadding() {
        int top = topLayout.getHeight();
        int bottom;
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottom = bottomLayout.getHeight();
        } else {
            bottom = 0;
        }
        if (listRecycler.getPaddingTop() != dp(8) + top) {
            listRecycler.setPadding(listRecycler.getPaddingLeft(), dp(8) + top, listRecycler.getPaddingRight(),
                    listRecycler.getPaddingBottom());
        }
        GoogleMap mapController = map;
        if (mapController == null) {
            return;
        }
        if (top == lastPaddingTop && bottom == lastPaddingBottom) {
            return;
        }
        lastPaddingTop = top;
        lastPaddingBottom = bottom;
        mapController.setPadding(0, top, 0, bottom);
        // Re-apply a camera move issued just before the padding changed.
        if (lastCameraUpdate != null && System.currentTimeMillis() - lastCameraTime < 2000L) {
            try {
                if (reducedMotion) {
                    map.moveCamera(lastCameraUpdate);
                } else {
                    map.animateCamera(lastCameraUpdate);
                }
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public final void updateProgress() {
        // The spinner stays visible while any of the three loads (initial results, a page, a
        // location fix) is running.
        boolean spinning = loadingInProgress || requestInFlight || locationRequested;
        loadingBar.setVisibility(spinning
                ? View.VISIBLE : View.GONE);
    }

    /** Offers "search this area" once the user has panned far enough from the search anchor. */
    public final void updateSearchAreaButton() {
        // The button shows only on the map view with no radius filter, after the user has panned,
        // while nothing is loading.
        boolean suggested = map != null
                && !listMode
                && !hasUserLocation()
                && userPannedMap
                && !loadingInProgress;
        if (suggested) {
            LatLng c = map.getCameraPosition().target;
            // The distance to beat is the larger of 3 km and 35% of the corner-to-corner distance
            // of the view: a 20 km diagonal needs 7 km, a 5 km diagonal needs the 3 km floor. With
            // neither an area centre nor a fix there is no anchor, and any pan shows the button.
            double[] anchor = searchAreaCenter != null ? searchAreaCenter : userLocation;
            if (anchor != null) {
                LatLngBounds v = map.getProjection().getVisibleRegion().latLngBounds;
                float[] visibleWidth = new float[1];
                LatLng left = v.southwest;
                Location.distanceBetween(
                        left.latitude, left.longitude, v.northeast.latitude, v.northeast.longitude, visibleWidth);
                float[] moved = new float[1];
                Location.distanceBetween(
                        anchor[0], anchor[1], c.latitude, c.longitude, moved);
                suggested = moved[0] > Math.max(3000f, visibleWidth[0] * 0.35f);
            }
        }
        searchAreaButton.setVisibility(suggested
                ? View.VISIBLE : View.GONE);
    }
}
