package unnamed;

import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.models.Product;

import java.util.Comparator;

/** Kind 4: products nearest first from an origin {lat, lng} (the nearby map's result order). */
public final class DistanceComparator implements Comparator<Product> {
    public final int kind;
    public final double[] origin;

    public DistanceComparator(int kind, double[] origin) {
        this.kind = kind;
        this.origin = origin;
    }

    @Override
    public int compare(Product a, Product b) {
        // Both distances are recomputed on every comparison; Double.compare puts a NaN distance
        // after all others.
        int byDistance = Double.compare(NearbyMapActivity.distanceKm(origin, a), NearbyMapActivity.distanceKm(origin, b));
        if (byDistance != 0) {
            return byDistance;
        }
        // Equal distances (same spot): newest first, so the order is stable between refreshes.
        return Long.compare(b.getCreatedDate(), a.getCreatedDate());
    }
}
