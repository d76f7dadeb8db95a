package unnamed;

import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;

import java.util.ArrayList;

/**
 * The count request of the nearby map's custom distance sheet: the server's total within the
 * chosen distance is shown under the slider, unless a newer count was asked for or the sheet is
 * gone.
 */
public final class PinCallback implements PinsCallback {
    public final NearbyMapActivity activity;
    public final int requestId;
    /**
     * One-element array shared by the sheet's requests, holding the newest request id. A different
     * requestId marks this answer as stale.
     */
    public final int[] counter;
    public final CategorySheet sheet;
    public final TextView label;
    public final int distanceKm;

    public PinCallback(NearbyMapActivity activity, int requestId, int[] counter, CategorySheet sheet,
            TextView label, int distanceKm) {
        this.activity = activity;
        this.requestId = requestId;
        this.counter = counter;
        this.sheet = sheet;
        this.label = label;
        this.distanceKm = distanceKm;
    }

    private boolean isCurrent() {
        // All three must hold: newest request, sheet still showing, activity not finishing.
        return counter[0] == requestId && sheet.isShowing() && !activity.isFinishing();
    }

    @Override
    public void onPins(ApiDtos.ProductPinsDto pins, ArrayList<Product> products) {
        if (!isCurrent()) {
            return;
        }
        long total = pins.total;
        // The selected category's count replaces the total only when the server sent one for it.
        if (activity.selectedCategory != null && pins.categories != null) {
            Long inCategory = pins.categories.get(activity.selectedCategory);
            if (inCategory != null) {
                total = inCategory;
            }
        }
        // Clamped to the int range. A negative total shows 0; 3_000_000_000 shows 2147483647.
        int count = (int) Math.min(Integer.MAX_VALUE, Math.max(0L, total));
        // count picks the plural form and is also the first format argument; distanceKm is the
        // second.
        label.setText(activity.getResources().getQuantityString(R.plurals.map_strip_within, count, count, distanceKm));
    }

    @Override
    public void onPinsFailed(String message) {
        // A stale failure is ignored so it cannot blank a newer count.
        if (!isCurrent()) {
            return;
        }
        // No count: the line stays empty rather than showing "Counting…" forever.
        label.setText("");
    }
}
