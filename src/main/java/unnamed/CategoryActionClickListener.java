/*
 * Opens the filter dialog for one attribute chip of the category screen and writes the result into
 * the activity's filter maps. The chip's checked state is first restored from those maps, then the
 * dialog is built. Numeric attributes get two decimal fields prefilled from the stored range;
 * others get a multi-choice list of the values found in the loaded products, with current
 * selections ticked. OK passes the inputs to FilterDialogClickListener, while Clear removes the
 * key, rebuilds the chips and reapplies the filters.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eltatro.R;
import com.eltatro.activities.CategoryProductsActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Set;

/**
 * An attribute filter chip of the category screen. A number attribute asks for a min and max
 * (either may stay empty); any other attribute offers the values found in the loaded products to
 * tick. Clear drops that attribute's filter.
 */
public final class CategoryActionClickListener implements View.OnClickListener {
    public final CategoryProductsActivity activity;
    public final Chip chip;
    public final AttributeSpec spec;
    public final boolean numeric;

    public CategoryActionClickListener(CategoryProductsActivity activity, Chip chip, AttributeSpec spec, boolean numeric) {
        this.activity = activity;
        this.chip = chip;
        this.spec = spec;
        this.numeric = numeric;
    }

    @Override
    public void onClick(View view) {
        // The chip shows the filter state; it changes only through the dialog.
        chip.setChecked(activity.attributeFilters.containsKey(spec.key) || activity.rangeFilters.containsKey(spec.key));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity)
                .setTitle(spec.label.forCurrentLocale(activity));
        // Clear empties both maps for this key, whichever kind of filter it is, then rebuilds the
        // chips before reapplying the filters.
        DialogInterface.OnClickListener clear = (dialog, which) -> {
            activity.attributeFilters.remove(spec.key);
            activity.rangeFilters.remove(spec.key);
            activity.buildAttributeChips();
            activity.applyFilters();
        };
        if (numeric) {
            LinearLayout fields = new LinearLayout(activity);
            fields.setOrientation(LinearLayout.HORIZONTAL);
            // This is 20dp converted to pixels, e.g. 60px at density 3, with half of it (30px) as
            // top padding.
            int pad = Math.round(20 * activity.getResources().getDisplayMetrics().density);
            fields.setPadding(pad, pad / 2, pad, 0);
            EditText min = new EditText(activity);
            EditText max = new EditText(activity);
            min.setHint(R.string.filter_min_hint);
            max.setHint(R.string.filter_max_hint);
            // range holds the min at index 0 and the max at index 1; a NaN side means that bound
            // is unset, and its field stays empty.
            double[] range = activity.rangeFilters.get(spec.key);
            for (int i = 0; i < 2; i++) {
                EditText field = i == 0 ? min : max;
                field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                if (range != null && !Double.isNaN(range[i])) {
                    field.setText(CategoryProductsActivity.formatNumber(range[i]));
                }
                // Zero width with weight 1 splits the row evenly between the two fields.
                fields.addView(field, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            builder.setView(fields)
                    .setPositiveButton(android.R.string.ok, new FilterDialogClickListener(activity, min, max, spec, 1));
        } else {
            ArrayList<String> values = activity.distinctAttributeValues(spec);
            String[] labels = new String[values.size()];
            boolean[] checked = new boolean[values.size()];
            // Stored selections are matched to the loaded values ignoring case, so a saved "Red"
            // ticks the value "red".
            Set<String> selected = activity.attributeFilters.get(spec.key);
            for (int i = 0; i < values.size(); i++) {
                labels[i] = spec.formatValue(activity, values.get(i));
                if (selected != null) {
                    for (String s : selected) {
                        if (s.equalsIgnoreCase(values.get(i))) {
                            checked[i] = true;
                            break;
                        }
                    }
                }
            }
            // The listener writes into the same checked array that the OK handler reads, so ticks
            // made in the dialog reach the filter.
            builder.setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                    .setPositiveButton(android.R.string.ok, new FilterDialogClickListener(activity, values, checked, spec, 0));
        }
        builder.setNeutralButton(R.string.action_clear_all, clear)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
