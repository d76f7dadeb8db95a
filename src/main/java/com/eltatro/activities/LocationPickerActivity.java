/*
 * Lets the user pick a point by panning a map whose centre is the selection. Once the map is
 * ready, it starts at the coordinates passed in the intent; otherwise it starts at the device's
 * last known position if location permission is held, or asks for permission first. A refusal
 * falls back to a fixed wide view. Every new point sets the selected latitude and longitude,
 * enables the confirm button, shows the coordinates, and queues an address lookup on a single
 * background thread with an increasing request id. The up arrow finishes with RESULT_CANCELED, and
 * onDestroy stops the executor.
 */
package com.eltatro.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.eltatro.R;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;

import unnamed.AddressLookupTask;
import unnamed.AddressUtils;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickDispatcher;
import unnamed.DialogHelper;
import unnamed.ScreenSetup;

/**
 * Full-screen map for picking a location, with a coordinate preview and an
 * address lookup underneath.
 */
public class LocationPickerActivity extends BaseActivity implements OnMapReadyCallback {

    public static final int DEFAULT_MODE;

    public GoogleMap map;
    public TextView addressView;
    public Button confirmButton;
    public ProgressBar progressBar;

    /**
     * These stay null until the first point is chosen, which the comparison in onCameraSettled
     * checks for.
     */
    public Double selectedLatitude;
    public Double selectedLongitude;

    /**
     * A single thread runs the address lookups one at a time, in the order they were queued.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public int requestCounter = 0;

    public ActivityResultLauncher<String> permissionLauncher;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);
        ScreenSetup.apply(this);

        setTitle(R.string.location_picker_title);
        // Show the up (back) arrow in the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressBar = findViewById(R.id.progressLocationPicker);
        addressView = findViewById(R.id.tvPickerAddress);
        confirmButton = findViewById(R.id.btnConfirmLocation);
        MapsInitializer.initialize(this);
        // Activity result launchers must be registered before the activity starts, which is why
        // this happens in onCreate rather than when permission is needed.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), this::onLocationPermission);

        confirmButton.setOnClickListener(new ClickDispatcher(6, this));

        SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager()
                .findFragmentById(R.id.mapLocationPicker);
        // Without the map fragment, onMapReady never runs and no point is ever selected.
        if (mapFragment != null) mapFragment.getMapAsync(this);
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(true);
        UiSettings uiSettings = map.getUiSettings();
        // Switch on one more boolean UI setting: the zoom controls.
        uiSettings.setZoomControlsEnabled(true);
        // The pick follows the map's centre once the camera settles after a pan or zoom.
        map.setOnCameraIdleListener(this::onCameraSettled);

        // If the caller already had a location to resume from, jump there;
        // otherwise start from the device's current location.
        double initialLat = getIntent().getDoubleExtra("initialLat", 0);
        double initialLng = getIntent().getDoubleExtra("initialLng", 0);
        // A missing extra reads as 0, so only a non-zero pair counts as a start point. A real 0, 0
        // is treated as none.
        if (initialLat != 0 || initialLng != 0) {
            LatLng initial = new LatLng(initialLat, initialLng);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(initial, 15f));
            progressBar.setVisibility(View.GONE);
            selectedLatitude = initialLat;
            selectedLongitude = initialLng;
            confirmButton.setEnabled(true);
            updateAddress(initial);
        } else if (DialogHelper.checkPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || DialogHelper.checkPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            moveToCurrentLocation();
        } else {
            // The answer arrives in onLocationPermission.
            permissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @SuppressLint("MissingPermission")
    public final void moveToCurrentLocation() {
        // If permission is missing, the my-location layer stays off and the rest of the method
        // still runs.
        try { map.setMyLocationEnabled(true); } catch (SecurityException ignored) {}
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location lastKnown = null;
        if (lm != null) {
            // The GPS fix is tried first, and the network provider only when GPS gives nothing.
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                lastKnown = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (lastKnown == null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                lastKnown = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        progressBar.setVisibility(View.GONE);
        // With no known fix, the map falls back to fixed coordinates at zoom 4 instead of 14, and
        // a toast is shown.
        LatLng here = lastKnown != null
                ? new LatLng(lastKnown.getLatitude(), lastKnown.getLongitude())
                : new LatLng(20.5937, 78.9629);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(here, lastKnown != null ? 14f : 4f));
        selectedLatitude = here.latitude;
        selectedLongitude = here.longitude;
        confirmButton.setEnabled(true);
        updateAddress(here);
        if (lastKnown == null) {
            AppUtils.showToast(this, R.string.detail_distance_unknown, Toast.LENGTH_SHORT);
        }
    }

    /** Location permission answered: with it the map starts at the device; without, at the default view. */
    public final void onLocationPermission(Boolean granted) {
        // A result that arrives before the map is ready is ignored.
        if (map == null) return;
        if (Boolean.TRUE.equals(granted)) {
            moveToCurrentLocation();
            return;
        }
        LatLng fallback = new LatLng(20.5937, 78.9629);
        progressBar.setVisibility(View.GONE);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(fallback, 4f));
        selectedLatitude = fallback.latitude;
        selectedLongitude = fallback.longitude;
        confirmButton.setEnabled(true);
        updateAddress(fallback);
    }

    /** The pin is the map's centre: a settled camera picks that point. */
    public final void onCameraSettled() {
        LatLng target = map.getCameraPosition().target;
        // Differences below 1e-7 degrees in both axes count as the same point. A camera that
        // settles on the point already selected then triggers no repeat lookup.
        if (selectedLatitude != null && selectedLongitude != null
                && Math.abs(selectedLatitude - target.latitude) < 1e-7
                && Math.abs(selectedLongitude - target.longitude) < 1e-7) {
            return;
        }
        selectedLatitude = target.latitude;
        selectedLongitude = target.longitude;
        confirmButton.setEnabled(true);
        updateAddress(target);
    }

    public final void updateAddress(LatLng latLng) {
        // The counter is incremented before use, so the first lookup gets id 1 and each later
        // lookup a larger id.
        final int requestId = ++requestCounter;
        Pattern pattern = AddressUtils.coordinatePattern;
        // Locale.US keeps the decimal point as a dot whatever the device locale. For example,
        // 18.52043 and 73.85674 show as "18.52043, 73.85674".
        addressView.setText(String.format(Locale.US,
                "%.5f, %.5f", latLng.latitude, latLng.longitude));
        executor.execute(new AddressLookupTask(this, latLng, requestId, 5));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's up arrow.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // shutdownNow drops queued lookups and interrupts a running one before the activity goes
        // away.
        executor.shutdownNow();
        super.onDestroy();
    }
}
