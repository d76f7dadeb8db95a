package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.eltatro.activities.LocationPickerActivity;

/**
 * The location-method spinner of an address form (CoordinateFormatter.setup): 1 "Use current
 * location" (asking for the permission first when needed), 2 "Pick from map" (the map picker,
 * opened at the current coordinates). The spinner then returns to its placeholder, so the same
 * choice can be made again.
 */
public final class LocationMethodListener implements AdapterView.OnItemSelectedListener {
    public final CoordinateFormatter formatter;
    public final Spinner spinner;

    public LocationMethodListener(CoordinateFormatter formatter, Spinner spinner) {
        this.formatter = formatter;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder and returns early, so the reset below does not loop.
        switch (position) {
            case 1:
                if (LocationHelper.hasLocationPermission(formatter.context)) {
                    formatter.detectCurrentLocation();
                } else {
                    formatter.requestLocationPermission();
                }
                break;
            case 2: {
                Intent intent = new Intent(formatter.context, LocationPickerActivity.class);
                // 0,0 counts as unset; the picker then gets no starting point.
                if (formatter.latitude != 0.0 || formatter.longitude != 0.0) {
                    intent.putExtra("initialLat", formatter.latitude);
                    intent.putExtra("initialLng", formatter.longitude);
                }
                formatter.resultLauncher.launch(intent);
                break;
            }
            default:
                return;
        }
        // Selecting position 0 calls this method again, which returns at default.
        spinner.setSelection(0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
