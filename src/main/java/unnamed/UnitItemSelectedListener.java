package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A spinner choice. Kind 0: the home search type (position 0 products, 1 sellers) redoes the
 * search in that mode. Kind 2: the quantity unit of the product form is kept and the price suffix
 * follows it.
 */
public final class UnitItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public UnitItemSelectedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 2) {
            ProductFormController form = (ProductFormController) target;
            form.selectedUnitIndex = position;
            // selectedUnitIndex is stored even when out of range, such as -1. In that case
            // currentUnit keeps its previous unit, but the suffix is still refreshed.
            if (position >= 0 && position < form.units.size()) {
                form.currentUnit = form.units.get(position);
            }
            form.refreshUnitSuffix();
            return;
        }
        HomeFragment fragment = (HomeFragment) target;
        // Position 1 gives type 2 (sellers). Every other position gives type 1 (products).
        int type = position == 1 ? 2 : 1;
        // Picking the mode already in use, including the spinner's first selection call, redoes
        // nothing.
        if (type == fragment.searchType) {
            return;
        }
        fragment.searchType = type;
        fragment.updateSearchHint(type);
        fragment.refreshSearchResults();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
