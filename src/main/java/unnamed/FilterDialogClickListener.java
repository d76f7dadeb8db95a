/*
 * Applies a category filter when a dialog button is pressed. Mode 0 turns a multi-choice list into
 * a set of selected values, and any other mode turns two price fields into a min/max pair. Both
 * modes store or remove the filter under the attribute's key, then rebuild the chips and reapply
 * the filters.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.eltatro.activities.CategoryProductsActivity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FilterDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CategoryProductsActivity activity;
    /**
     * In mode 0 this is the list of option labels; otherwise it is the minimum price field.
     */
    public final Object items;
    /**
     * In mode 0 this is the boolean[] of checked flags, indexed like items; otherwise it is the
     * maximum price field.
     */
    public final Object checked;
    public final AttributeSpec item;

    public FilterDialogClickListener(CategoryProductsActivity activity, Object object, Object object2, AttributeSpec attributeSpec, int i) {
        this.mode = i;
        this.activity = activity;
        this.items = object;
        this.checked = object2;
        this.item = attributeSpec;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AttributeSpec attributeSpec = this.item;
        Object obj = this.checked;
        Object obj2 = this.items;
        CategoryProductsActivity categoryProductsActivity = this.activity;
        switch (this.mode) {
            case 0:
                // A LinkedHashSet keeps the dialog's order and drops repeated labels. Labels [Red,
                // Blue, Green] with flags [true, false, true] give {Red, Green}.
                Set linkedHashSet = new LinkedHashSet();
                for (int i4 = 0; i4 < ((List) obj2).size(); i4++) {
                    if (((boolean[]) obj)[i4]) {
                        linkedHashSet.add((String) ((List) obj2).get(i4));
                    }
                }
                // With nothing selected the filter is removed rather than stored as an empty set.
                if (linkedHashSet.isEmpty()) {
                    categoryProductsActivity.attributeFilters.remove(attributeSpec.key);
                } else {
                    categoryProductsActivity.attributeFilters.put(attributeSpec.key, linkedHashSet);
                }
                categoryProductsActivity.buildAttributeChips();
                categoryProductsActivity.applyFilters();
                return;
            default:
                double min = CategoryProductsActivity.parsePrice(((EditText) obj2).getText().toString());
                double max = CategoryProductsActivity.parsePrice(((EditText) obj).getText().toString());
                // The filter is dropped only when both bounds parse to NaN. If just one is NaN,
                // the stored pair keeps NaN on that side.
                if (Double.isNaN(min) && Double.isNaN(max)) {
                    categoryProductsActivity.rangeFilters.remove(attributeSpec.key);
                } else {
                    categoryProductsActivity.rangeFilters.put(attributeSpec.key, new double[]{min, max});
                }
                categoryProductsActivity.buildAttributeChips();
                categoryProductsActivity.applyFilters();
                return;
        }
    }
}
