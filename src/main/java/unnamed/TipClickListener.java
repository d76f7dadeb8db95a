package unnamed;

import android.view.View;

/**
 * The My Products tip button. Action 5 (restock / low-stock tips): the list sorts by lowest stock
 * first, over all categories, so the listings the tip means come first.
 */
public final class TipClickListener implements View.OnClickListener {
    public final int action;
    public final int kind;
    public final MyProductsFragment fragment;

    public TipClickListener(int action, int kind, MyProductsFragment fragment) {
        this.action = action;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sortMode = action;
        // Cleared before the chips are rebuilt so no stale category chip stays selected.
        fragment.selectedCategory = null;
        // The views may be null, so each one is checked before use.
        if (fragment.sortButton != null) fragment.sortButton.setText(MyProductsFragment.sortLabelFor(action));
        fragment.rebuildFilterChips();
        fragment.applyFilters();
        // The scroll comes after filtering so the first row of the new order shows.
        if (fragment.recyclerView != null) fragment.recyclerView.scrollToPosition(0);
    }
}
