package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sizes the favourite sellers list to its rows, at most 55% of the screen, so a short list
 * doesn't leave a gap in the sheet and a long one scrolls inside it.
 */
public final class ListHeightUpdater implements Runnable {
    /** Height of one seller row, in dp. */
    public static final int ROW_HEIGHT_DP = 132;

    public final RecyclerView recyclerView;
    public final View container;
    public final Context context;
    public final int count;

    public ListHeightUpdater(RecyclerView recyclerView, View container, Context context, int count) {
        this.recyclerView = recyclerView;
        this.container = container;
        this.context = context;
        this.count = count;
    }

    @Override
    public final void run() {
        float density = context.getResources().getDisplayMetrics().density;
        // The cap is 55% of the screen height in pixels.
        int max = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.55f);
        // Example: 3 rows at density 2 want 3 * 132 * 2 = 792 px. On a 2000 px tall screen the cap
        // is 1100, so 792 is used.
        int wanted = Math.min(max, Math.round(count * ROW_HEIGHT_DP * density));
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // Skipping an unchanged height avoids a needless relayout. Without layout params there is
        // nothing to size.
        if (params == null || params.height == wanted) return;
        params.height = wanted;
        recyclerView.setLayoutParams(params);
    }
}
