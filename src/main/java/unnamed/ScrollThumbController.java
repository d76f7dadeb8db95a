package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The fast-scroll thumbs of a list: whether each bar is needed, where its thumb sits and how long
 * it is (kept up to date by ListScrollListener kind 1), and the visibility state (0 hidden,
 * 1 visible, 2 dragging). A state change redraws the list.
 */
public final class ScrollThumbController {
    public final RecyclerView recyclerView;
    /** Lists shorter than this never get a bar. */
    public final int minimumRange;
    public int viewWidth;
    public int viewHeight;
    public boolean needsVerticalBar;
    public boolean needsHorizontalBar;
    public int verticalThumbCenter;
    public int verticalThumbLength;
    public int horizontalThumbCenter;
    public int horizontalThumbLength;
    /**
     * 0 hidden, 1 visible, 2 dragging. It starts at 0.
     */
    public int state;

    public ScrollThumbController(RecyclerView recyclerView, int minimumRange) {
        this.recyclerView = recyclerView;
        this.minimumRange = minimumRange;
        // The size is read once here, and is zero if the list has not been laid out yet.
        this.viewWidth = recyclerView.getWidth();
        this.viewHeight = recyclerView.getHeight();
    }

    public void setState(int state) {
        this.state = state;
        // Invalidate so the thumbs are drawn in the new state on the next frame.
        recyclerView.invalidate();
    }
}
