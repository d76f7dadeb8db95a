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

import unnamed.ActionBarCompat;
import unnamed.AddressLookupTask;
import unnamed.AddressUtils;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CameraUpdates;
import unnamed.ClickListener2;
import unnamed.ContractType;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.LocationCallback;
import unnamed.MapDelegateApi;
import unnamed.MapHandle;
import unnamed.MapUiSettings;
import unnamed.OnMapReadyCallback;
import unnamed.ParcelConstants;
import unnamed.PermissionLauncher;
import unnamed.RemoteMapDelegate;
import unnamed.RemoteWrapperException;
import unnamed.ScreenSetup;
import unnamed.ToolbarWrapper;

/**
 * Full-screen map for picking a location, with a coordinate preview and an
 * address lookup underneath.
 */
public class LocationPickerActivity extends BaseActivity implements OnMapReadyCallback {

    public static final int DEFAULT_MODE;

    public MapHandle map;
    public TextView addressView;
    public Button confirmButton;
    public ProgressBar progressBar;

    public Double selectedLatitude;
    public Double selectedLongitude;

    /**
     * A single thread runs address lookups one at a time, in request order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public int requestCounter = 0;

    public PermissionLauncher permissionLauncher;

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
        if (supportActionBar() != null) {
            ActionBarCompat actionBar = supportActionBar();
            ToolbarWrapper toolbar = (ToolbarWrapper) actionBar.decorToolbar;
            int options = toolbar.displayOptions;
            actionBar.homeAsUpSet = true;
            // Clears bit 4 and then sets it, leaving the other display options unchanged.
            toolbar.setDisplayOptions(options & ~4 | 4);
        }

        progressBar = findViewById(R.id.progressLocationPicker);
        addressView = findViewById(R.id.tvPickerAddress);
        confirmButton = findViewById(R.id.btnConfirmLocation);
        ImageLoader.initialize(this);
        ContractType permissionContract = new ContractType(4);
        permissionLauncher = (PermissionLauncher) registerPermissionLauncher(
                new LocationCallback(this), permissionContract);

        confirmButton.setOnClickListener(new ClickListener2(6, this));

        SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager()
                .findFragmentById(R.id.mapLocationPicker);
        if (mapFragment != null) mapFragment.getMapAsync(this);
    }

    @Override
    public final void onMapReady(MapHandle googleMap) {
        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(true);
        MapUiSettings uiSettings = map.getUiSettings();
        // Switch on one more boolean UI setting through the map's remote
        // delegate (transaction code 8).
        try {
            MapDelegateApi delegate = (RemoteMapDelegate) uiSettings.delegate;
            Parcel parcel = delegate.obtainParcel();
            int parcelDefault = ParcelConstants.DEFAULT;
            parcel.writeInt(1);
            delegate.transact(parcel, 8);
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
        map.setLocationListener(new LocationCallback(this));

        // If the caller already had a location to resume from, jump there;
        // otherwise start from the device's current location.
        double initialLat = getIntent().getDoubleExtra("initialLat", 0);
        double initialLng = getIntent().getDoubleExtra("initialLng", 0);
        // (0, 0) is treated as "no initial location", so that exact point can never be resumed.
        if (initialLat != 0 || initialLng != 0) {
            LatLng initial = new LatLng(initialLat, initialLng);
            map.moveCamera(CameraUpdates.atZoom(initial, 15f));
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
            // Without either location permission, the user is asked for fine location.
            permissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @SuppressLint("MissingPermission")
    public final void moveToCurrentLocation() {
        // Failing to show the my-location layer is ignored, and the camera still moves below.
        try { map.enableMyLocation(); } catch (SecurityException ignored) {}
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location lastKnown = null;
        if (lm != null) {
            // GPS is tried first; the network provider is the fallback when GPS has no fix or is
            // disabled.
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                lastKnown = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (lastKnown == null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                lastKnown = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        progressBar.setVisibility(View.GONE);
        LatLng here = lastKnown != null
                ? new LatLng(lastKnown.getLatitude(), lastKnown.getLongitude())
                : new LatLng(20.5937, 78.9629);
        map.moveCamera(CameraUpdates.atZoom(here, lastKnown != null ? 14f : 4f));
        selectedLatitude = here.latitude;
        selectedLongitude = here.longitude;
        confirmButton.setEnabled(true);
        updateAddress(here);
        if (lastKnown == null) {
            AppUtils.showToast(this, R.string.detail_distance_unknown, Toast.LENGTH_SHORT);
        }
    }

    public final void updateAddress(LatLng latLng) {
        // Each call gets a higher id, so lookup results can be matched to the latest request.
        final int requestId = ++requestCounter;
        Pattern pattern = AddressUtils.PATTERN;
        // Locale.US keeps '.' as the decimal separator, for example "19.07609, 72.87743".
        addressView.setText(String.format(Locale.US,
                "%.5f, %.5f", latLng.latitude, latLng.longitude));
        executor.execute(new AddressLookupTask(this, latLng, requestId, 5));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // Interrupts any lookup still running so it does not outlive the activity.
        executor.shutdownNow();
        super.onDestroy();
    }
}
