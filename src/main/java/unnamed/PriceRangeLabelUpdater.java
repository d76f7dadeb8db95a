/*
 * Rewrites the filter dialog's price range label each time the range slider changes. onValueChange
 * ignores the single changed value and reads both thumbs from the slider. It formats each with the
 * shared NumberFormat and puts them into the price_range_value_format string.
 */
package unnamed;

import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.activities.CategoryProductsActivity;
import com.google.android.material.slider.RangeSlider;

import java.text.NumberFormat;
import java.util.List;

/** Keeps the price range label of the filter dialog in step with the slider's two thumbs. */
public final class PriceRangeLabelUpdater implements RangeSlider.OnChangeListener {
    public final CategoryProductsActivity activity;
    public final TextView label;
    public final NumberFormat format;

    public PriceRangeLabelUpdater(CategoryProductsActivity activity, TextView label, NumberFormat format) {
        this.activity = activity;
        this.label = label;
        this.format = format;
    }

    @Override
    public void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        // get(0) and get(1) are the slider's first and second values, so the slider must hold two
        // thumbs.
        List<Float> values = slider.getValues();
        label.setText(activity.getString(R.string.price_range_value_format,
                format.format(values.get(0)), format.format(values.get(1))));
    }
}
