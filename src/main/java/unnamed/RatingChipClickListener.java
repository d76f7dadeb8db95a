package unnamed;

import android.view.View;

/** A minimum-rating chip of the filter dialog: it becomes the selected one and the chips repaint. */
public final class RatingChipClickListener implements View.OnClickListener {
    /**
     * One-element arrays are shared with the dialog, so the choice outlives this listener.
     */
    public final int[] selected;
    public final int index;
    public final Runnable[] refresh;

    public RatingChipClickListener(int[] selected, int index, Runnable[] refresh) {
        this.selected = selected;
        this.index = index;
        this.refresh = refresh;
    }

    @Override
    public void onClick(View view) {
        selected[0] = index;
        // refresh[0] must be set before any chip is clicked, or this throws.
        refresh[0].run();
    }
}
