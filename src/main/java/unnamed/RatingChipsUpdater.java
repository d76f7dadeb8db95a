package unnamed;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltatro.R;
import com.eltatro.activities.CategoryProductsActivity;

/** Paints the minimum-rating chips of the filter dialog: the selected one filled, the others light. */
public final class RatingChipsUpdater implements Runnable {
    public final CategoryProductsActivity activity;
    public final TextView[] chips;
    public final int[] selected;
    public final int kind;

    public RatingChipsUpdater(CategoryProductsActivity activity, TextView[] chips, int[] selected, int kind) {
        this.activity = activity;
        this.chips = chips;
        this.selected = selected;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (int i = 0; i < chips.length; i++) {
            // Only the chip at selected[0] is active; an index outside the chips, e.g. -1, leaves
            // all light.
            boolean active = i == selected[0];
            chips[i].setBackgroundResource(active ? R.drawable.bg_chip_selected : R.drawable.bg_chip_unselected);
            // Colors resolve against the activity's theme.
            chips[i].setTextColor(ContextCompat.getColor(activity, active ? R.color.white : R.color.text_secondary));
        }
    }
}
