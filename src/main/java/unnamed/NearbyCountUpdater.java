/*
 * A Runnable with two behaviors, chosen by kind, which each constructor fixes. Kind 0 reads a
 * distance from the slider and bumps a shared request counter. It then either asks the repository
 * for product pins inside a bounding box, leaving the result to a PinCallback, or counts matching
 * products itself and writes a plural label at once. Kind 1 sets a details label and swaps which
 * two of four views are shown. The same fields hold different types in each kind, and run casts
 * them to match.
 */
package unnamed;

import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.eltatro.R;
import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.List;

public final class NearbyCountUpdater implements Runnable {
    public final int kind;
    public final KeyEvent.Callback secondaryTarget;
    public final KeyEvent.Callback target;
    public final Object counter;
    public final TextView label;
    public final View view;

    /**
     * This is the kind 0 form. iArr is a shared counter whose first slot is incremented on each
     * run, and the new id and the array both go to PinCallback.
     */
    public NearbyCountUpdater(NearbyMapActivity nearbyMapActivity, Slider slider, int[] iArr, TextView textView, CategorySheet categorySheet) {
        this.kind = 0;
        this.target = nearbyMapActivity;
        this.view = slider;
        this.counter = iArr;
        this.label = textView;
        this.secondaryTarget = categorySheet;
    }

    /**
     * This is the kind 1 form. target and counter are hidden on run, and view and secondaryTarget
     * are shown.
     */
    public NearbyCountUpdater(TextView textView, View view, View view2, View view3, View view4) {
        this.kind = 1;
        this.label = textView;
        this.target = view;
        this.view = view2;
        this.counter = view3;
        this.secondaryTarget = view4;
    }

    @Override
    public final void run() {
        KeyEvent.Callback callback = this.secondaryTarget;
        Object obj = this.counter;
        int count = 0;
        View view = this.view;
        KeyEvent.Callback callback2 = this.target;
        switch (this.kind) {
            case 0:
                int[] distanceOptions = NearbyMapActivity.DISTANCE_OPTIONS_KM;
                NearbyMapActivity activity = (NearbyMapActivity) callback2;
                activity.getClass();
                // The slider value is rounded to whole kilometres, so 7.6 becomes 8.
                int distanceKm = Math.round(((Slider) view).getValue());
                int[] counter = (int[]) obj;
                // The increment comes first, so the first run yields request id 1.
                int requestId = ++counter[0];
                if (!activity.useLiveApi && activity.userLocation != null) {
                    // Bounding box around the user: about 111 km per degree of latitude
                    double distanceLat = distanceKm;
                    double latDelta = distanceLat / 111.0;
                    // A degree of longitude shrinks by cos(latitude), and the 0.2 floor limits how
                    // wide the box grows near the poles. For example, 10 km at latitude 60 gives
                    // latDelta ≈ 0.090 and lngDelta ≈ 0.180. At latitude 85, cos ≈ 0.087 is raised
                    // to 0.2, giving lngDelta ≈ 0.45.
                    double lngDelta = (distanceLat / (111.0 * Math.max(0.2d, Math.cos(Math.toRadians(activity.userLocation[0])))));
                    // The box bounds, the centre, the selected category and the radius go to the
                    // repository. This branch never sets the label itself, because that is left to
                    // PinCallback.
                    EltatroRepository.getInstance().fetchProductPins(activity.userLocation[0] - latDelta, activity.userLocation[0] + latDelta, activity.userLocation[1] - lngDelta, activity.userLocation[1] + lngDelta, activity.userLocation[0], activity.userLocation[1], activity.selectedCategory, 1, 0, distanceLat, new PinCallback(activity, requestId, counter, (CategorySheet) callback, this.label, distanceKm));
                } else {
                    // The local count runs when the live API is on or the location is unknown.
                    // cachedProducts is used before DataManager's list.
                    List<Product> products = activity.cachedProducts;
                    if (products == null) {
                        products = DataManager.getInstance().getProducts();
                    }
                    for (Product product : products) {
                        // A product counts only when it is in stock and within the radius, and
                        // when either no category is selected or its canonical category key equals
                        // the selection.
                        if (product.getQuantity() > 0 && NearbyMapActivity.distanceKm(activity.userLocation, product) <= distanceKm && (activity.selectedCategory == null || activity.selectedCategory.equals(CategoryLabels.canonicalKey(product.getCategory())))) {
                            count++;
                        }
                    }
                    TextView label = this.label;
                    Resources resources = activity.getResources();
                    // count picks the plural form, and both count and distance fill the format
                    // arguments.
                    label.setText(resources.getQuantityString(R.plurals.map_strip_within, count, new Object[]{count, distanceKm}));
                    return;
                }
                return;
            default:
                // Any kind other than 0 lands here.
                this.label.setText(R.string.label_your_details);
                ((View) callback2).setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                ((View) obj).setVisibility(View.GONE);
                ((View) callback).setVisibility(View.VISIBLE);
                return;
        }
    }
}
