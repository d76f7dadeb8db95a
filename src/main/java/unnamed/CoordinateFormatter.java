package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;

import com.eltatro.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Location picker: fills an address field from the device location or a map
 * pick and shows a link to the pinned spot.
 *
 * <p>Reverse geocoding runs on a single shared background executor, and resolved
 * addresses are cached by rounded coordinates.
 */
public final class CoordinateFormatter {

    public final Context context;
    public final ActivityResultLauncher resultLauncher;
    public final ActivityResultLauncher locationPermissionLauncher;

    public double latitude = 0.0;
    public double longitude = 0.0;
    public EditText addressInput;
    public TextView pinnedSpotView;

    /** Incremented for every resolution request. */
    public int requestSeq = 0;

    // ── Shared async resolution infrastructure ──────────────────────────────
    public static final ExecutorService BG = Executors.newSingleThreadExecutor();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Recently-resolved coordinates -> address. */
    public static final ConcurrentHashMap<String, String> ADDRESS_CACHE = new ConcurrentHashMap<>();
    /** Delays in milliseconds. */
    public static final long[] RETRY_DELAYS_MS = {2000, 5000, 15000};

    public CoordinateFormatter(Context context, ActivityResultCaller activityResultRegistry) {
        this.context = context;
        locationPermissionLauncher = activityResultRegistry.registerForActivityResult(new ContractType(4), new TaskDispatcher(this, 9, context));
        resultLauncher = activityResultRegistry.registerForActivityResult(new ContractType(5), new ResultLauncherFactory(28, this));
    }

    /**
     * Reverse geocoding worker: converts latitude/longitude into a readable street address.
     * NOTE: This method makes a blocking call and MUST be called on a background thread!
     */
    // Returns a human-readable address, or null.
    public static String reverseGeocode(double lat, double lng, Context ctx) {
        // Without a geocoder backend, return null and let callers keep whatever the field already
        // shows.
        if (!Geocoder.isPresent()) return null;
        // Log and swallow ONLY the expected geocoder failures (IOException /
        // IllegalArgumentException).
        try {
            Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
            // Ask the provider for up to 3 candidates so we can prefer one that
            // carries a postal code instead of settling for the first.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 3);
            if (addresses == null) return null;

            String fallback = null;
            for (Address a : addresses) {
                // getMaxAddressLineIndex is -1 when the address has no lines, so line stays null
                // instead of reading index 0.
                String line = (a.getMaxAddressLineIndex() >= 0) ? a.getAddressLine(0) : null;
                String formatted = AddressUtils.formatAddress(line,
                        a.getSubThoroughfare(), a.getThoroughfare(),
                        a.getSubLocality(), a.getLocality(),
                        a.getSubAdminArea(), a.getAdminArea(),
                        a.getPostalCode(), a.getCountryName());
                if (formatted == null) continue;
                // The first candidate whose formatted text holds a postal code wins. Otherwise the
                // first non-null one is kept, and the result is null if every candidate is null or
                // the list is empty.
                if (AddressUtils.postalCodePattern.matcher(formatted).find()) return formatted;
                if (fallback == null) fallback = formatted;
            }
            return fallback;
        } catch (IOException | IllegalArgumentException e) {
            Log.w("LocationPicker", "Reverse geocoding failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Shows the pinned-spot link in link colour with a 48dp minimum touch height,
     * or hides it while no location is set.
     */
    public static void showPinnedSpot(TextView slot, double lat, double lng) {
        if (slot == null) return;
        // (0.0, 0.0) is the "unset" marker, so a real fix at exactly that point also hides the
        // link.
        if (lat == 0.0 && lng == 0.0) {          // no location set
            slot.setVisibility(View.GONE);
            return;
        }
        android.content.Context ctx = slot.getContext();
        slot.setVisibility(View.VISIBLE);
        slot.setText(ctx.getString(R.string.location_pinned_spot));
        slot.setContentDescription(ctx.getString(R.string.location_pinned_spot_a11y));
        slot.setTextColor(androidx.core.content.ContextCompat.getColor(ctx, R.color.link_text));
        // Converts 48dp to pixels: density 2.0 gives 96 px, and density 2.625 gives 126 px.
        int touch = Math.round(48 * ctx.getResources().getDisplayMetrics().density);
        slot.setMinHeight(touch);
        slot.setGravity(android.view.Gravity.CENTER_VERTICAL);
        slot.setOnClickListener(new PinnedSpotClickListener(lat, lng, ctx));
    }


    /**
     * Shows a cached address for the coordinates, or else the raw "lat, lng" string
     * at once and then resolves the address on the background executor.
     */
    public final void resolveAddress(double lat, double lng) {
        // The counter goes up even on a cache hit, so any geocode task still pending carries an
        // older number than requestSeq.
        final int seq = ++requestSeq;
        // The cache key is rounded to 3 decimals, so nearby points share an entry: 12.34567,
        // 45.67891 gives "12.346,45.679". Locale.US keeps '.' as the decimal mark; a comma locale
        // would make the key ambiguous.
        String key = String.format(Locale.US, "%.3f,%.3f", lat, lng);
        String cached = ADDRESS_CACHE.get(key);
        if (cached != null) {
            applyAddress(lat, lng, cached);
            return;
        }
        // Immediate (cheap) fallback so the user is never staring at a blank field.
        String placeholder = String.format(Locale.US, "%.5f, %.5f", lat, lng);
        applyAddress(lat, lng, placeholder);
        // BG has a single thread, so lookups run one at a time in the order they were submitted,
        // shared by every instance.
        BG.execute(new GeocodeTask(this, lat, lng, seq, placeholder, 0));
    }

    /** Persist the coordinates and update both the visible address and the pinned-spot link. */
    public final void applyAddress(double lat, double lng, String address) {
        latitude = lat;
        longitude = lng;
        if (addressInput != null) addressInput.setText(address);
        if (pinnedSpotView != null) showPinnedSpot(pinnedSpotView, lat, lng);
    }

    public final void setup(final Spinner spinner, final EditText ai, final TextView pin) {
        this.addressInput = ai;
        this.pinnedSpotView = pin;

        // Coordinates may already be set; show the pinned-spot link for them.
        if ((latitude != 0.0 || longitude != 0.0) && pin != null) {
            showPinnedSpot(pin, latitude, longitude);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
            context,
            android.R.layout.simple_spinner_item,
            new String[]{
                context.getString(R.string.location_method_placeholder),
                context.getString(R.string.btn_use_current_location),
                context.getString(R.string.btn_pick_from_map)
            }
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new LocationMethodListener(this, spinner));

        // The EditText may already hold text. Read Editable -> String safely and
        // parse once, on setup.
        if (addressInput != null) {
            String initial = addressInput.getText() != null
                ? addressInput.getText().toString()
                : "";
            double[] coords = AddressUtils.parseCoordinates(initial);
            if (coords != null) {
                // Only seed from the typed coordinates if we don't already have a location.
                double lat = (latitude == 0.0 && longitude == 0.0) ? coords[0] : latitude;
                double lng = (latitude == 0.0 && longitude == 0.0) ? coords[1] : longitude;
                latitude = lat;
                longitude = lng;
                int seq = ++requestSeq;
                // This path skips the cache and does not call applyAddress, so the field keeps its
                // current text until the task runs.
                BG.execute(new GeocodeTask(this, lat, lng, seq, initial, 0));
            }
        }
    }

    public final void detectCurrentLocation() {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) return;
            boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, no fix is possible, so the user is sent to the system
            // location settings instead.
            if (!gpsEnabled && !networkEnabled) {
                Toast.makeText(context, context.getString(R.string.msg_enable_location_services), Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                return;
            }

            Location gpsLocation = null;
            Location netLocation = null;
            // Each provider is read only when its own permission is granted, so a provider can be
            // enabled but still give no fix.
            if (gpsEnabled && DialogHelper.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                gpsLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (networkEnabled && DialogHelper.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                netLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            Location bestLast = null;
            if (gpsLocation != null) bestLast = gpsLocation;
            // The GPS fix is the default, and the network fix replaces it only when
            // AgeOptions.isBetterLocation says so.
            if (netLocation != null && AgeOptions.Companion.isBetterLocation(netLocation, bestLast)) bestLast = netLocation;

            if (bestLast != null) {
                // Goes through resolveAddress so the reverse geocode runs off the main
                // thread and is cached; the field shows coordinates first.
                resolveAddress(bestLast.getLatitude(), bestLast.getLongitude());
            } else {
                // With no last known fix, a hint is shown and a fresh location update is
                // requested.
                if (addressInput != null) addressInput.setHint(R.string.msg_finding_location);
                AppUtils.requestLocationUpdate(context, new LocationUpdateListener(3, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(context, context.getString(R.string.msg_error_getting_location), Toast.LENGTH_SHORT);
        }
    }

    public final void requestLocationPermission() {
        // The cast requires context to be an Activity; any other Context throws
        // ClassCastException.
        AgeOptions.Companion.requestPermission((Activity) context, locationPermissionLauncher,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                context.getString(R.string.rationale_location),
                new PostLayoutRunnable(this, 1));
    }


    /**
     * A reverse-geocode answer, back on the main thread. Only the latest request may write the
     * field: a resolved address is cached and shown; a failed lookup is retried after 2, 5 and 15
     * seconds while the placeholder stays.
     */
    public static final class Result implements Runnable {
        public final CoordinateFormatter owner;
        public final int generation;
        public final String placeholder;
        public final String address;
        public final double latitude;
        public final double longitude;
        public final int attempt;

        public Result(CoordinateFormatter owner, int generation, String placeholder, String address,
                double latitude, double longitude, int attempt) {
            this.owner = owner;
            this.generation = generation;
            this.placeholder = placeholder;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.attempt = attempt;
        }

        @Override
        public void run() {
            if (generation != owner.requestSeq) {
                return;
            }
            if (address != null) {
                ADDRESS_CACHE.put(String.format(Locale.US, "%.3f,%.3f", latitude, longitude), address);
                owner.applyAddress(latitude, longitude, address);
                return;
            }
            if (attempt < RETRY_DELAYS_MS.length) {
                MAIN.postDelayed(new GeocodeTask(owner, generation, latitude, longitude, placeholder, attempt),
                        RETRY_DELAYS_MS[attempt]);
            }
        }
    }
}
