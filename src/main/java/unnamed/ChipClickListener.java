package unnamed;

import android.view.View;

/** A My Products category chip (kind 14): the list shows that category, or all for null. */
public final class ChipClickListener implements View.OnClickListener {
    public final MyProductsFragment fragment;
    public final int kind;
    public final String category;

    public ChipClickListener(MyProductsFragment fragment, int kind, String category) {
        this.fragment = fragment;
        this.kind = kind;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        fragment.selectedCategory = category;
        // The chips are rebuilt before filtering so the chip for the new category shows as
        // selected.
        fragment.rebuildFilterChips();
        fragment.applyFilters();
    }
}
