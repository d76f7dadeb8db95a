package unnamed;

import android.app.Activity;

/**
 * My Products actions: 0 the edit-only host closes with its form, 2 the empty state's "add
 * product" opens the wizard, 3 "show all" clears the category and search.
 */
public final class FragmentRunnable implements Runnable {
    public final MyProductsFragment fragment;
    public final int kind;

    public FragmentRunnable(MyProductsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // The isFinishing check makes a second run do nothing.
            case 0: {
                Activity activity = fragment.getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                    // No enter animation; the closing screen fades out.
                    activity.overridePendingTransition(0, android.R.anim.fade_out);
                }
                return;
            }
            case 2:
                if (fragment.isAdded()) fragment.showAddProductDialog();
                return;
            // This branch covers kind 3 and any other kind not matched above.
            default:
                if (!fragment.isAdded()) return;
                // The fields are cleared before the chips are rebuilt and the filters applied,
                // since both read them.
                fragment.selectedCategory = null;
                fragment.searchQuery = "";
                if (fragment.searchEdit != null) fragment.searchEdit.setText("");
                fragment.rebuildFilterChips();
                fragment.applyFilters();
                return;
        }
    }
}
