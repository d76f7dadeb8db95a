/*
 * Runs one of the offers screen's tip actions, chosen by actionId. Ids 0 and any unknown value
 * open the MyProductsActivity screen. Id 1 resets filtering and refreshes the chips, tip card and
 * results, and id 2 only resets the filter fields.
 */
package unnamed;

import android.content.Intent;

import com.eltatro.activities.MyProductsActivity;

public final class TipActionListener implements Runnable {
    public final int actionId;
    public final OffersFragment owner;

    public TipActionListener(OffersFragment offersFragment, int i) {
        this.actionId = i;
        this.owner = offersFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0:
                this.owner.startActivity(new Intent(this.owner.requireContext(), MyProductsActivity.class));
                return;
            case 1:
                OffersFragment offersFragment = this.owner;
                // The fields are reset before the rebuild calls, so the chips, tip card and
                // filters read the cleared state.
                offersFragment.filterMode = 1;
                offersFragment.selectedCategory = null;
                offersFragment.searchEditText.setText("");
                OffersFragment offersFragment2 = this.owner;
                offersFragment2.buildCategoryChips();
                this.owner.updateTipCard();
                this.owner.applyFilters();
                return;
            case 2:
                // Changes the same two fields as case 1 and makes no further calls.
                OffersFragment offersFragment3 = this.owner;
                offersFragment3.filterMode = 1;
                offersFragment3.selectedCategory = null;
                return;
            default:
                this.owner.startActivity(new Intent(this.owner.requireContext(), MyProductsActivity.class));
                return;
        }
    }
}
