package unnamed;

/**
 * Picks an Offer Zone filter mode (2 saved, 3 near, 4 going fast). Kind 0 (a filter chip) only
 * sets it, the chip handler redraws; kind 1 (the tip's show button) also redraws chips, tip and grid.
 */
public final class RadiusFilterAction implements Runnable {
    public final OffersFragment fragment;
    public final int filter;
    public final int kind;

    public RadiusFilterAction(OffersFragment fragment, int filter, int kind) {
        this.fragment = fragment;
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The chip handler relies on these fields being set before it redraws.
        fragment.filterMode = filter;
        // Cleared so the new mode isn't narrowed by a category picked earlier.
        fragment.selectedCategory = null;
        if (kind == 1) {
            // Chips, then tip, then the grid filtered with the new mode.
            fragment.buildCategoryChips();
            fragment.updateTipCard();
            fragment.applyFilters();
        }
    }
}
