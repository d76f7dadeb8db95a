package unnamed;

import android.view.View;

import com.eltatro.activities.NearbyMapActivity;

/**
 * A radius choice on the nearby map. Kind 0: a distance chip (0 = Anywhere); a radius chip with no
 * location yet keeps the radius and asks for the location first. Kind 1: the empty state's
 * "show within N km" / "show anywhere" button.
 */
public final class DistanceChipClick implements View.OnClickListener {
    public final NearbyMapActivity activity;
    public final int radiusKm;
    public final int kind;

    public DistanceChipClick(NearbyMapActivity activity, int radiusKm, int kind) {
        this.activity = activity;
        this.radiusKm = radiusKm;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Anywhere (0) needs no location and applies at once.
        if (kind == 0 && radiusKm != 0 && activity.userLocation == null) {
            // The radius applies once the fix arrives (LocationCallback refreshes the results).
            activity.searchRadiusKm = radiusKm;
            activity.requestLocation();
            return;
        }
        // Kind 1, and chips whose location is already known, apply the radius directly.
        activity.setRadius(radiusKm);
    }
}
