package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps the media viewer in step with its pager: on each new page the caption is rewritten and
 * the thumbnail strip (when there is one) marks and scrolls to that page.
 */
public final class ViewerPageCallback extends ViewPager2.OnPageChangeCallback {
    /**
     * Slot 0 is read on every page change, so it may be filled after construction.
     */
    public final Runnable[] updateCaption;
    public final SelectableItemAdapter thumbs;
    public final RecyclerView thumbList;
    public final ViewPager2 pager;

    public ViewerPageCallback(Runnable[] updateCaption, SelectableItemAdapter thumbs, RecyclerView thumbList, ViewPager2 pager) {
        this.updateCaption = updateCaption;
        this.thumbs = thumbs;
        this.thumbList = thumbList;
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        updateCaption[0].run();
        // With no thumbnail adapter, thumbList is not touched.
        if (thumbs != null) {
            int old = thumbs.selectedIndex;
            thumbs.selectedIndex = position;
            // Both the old and new rows rebind so the mark moves. For example, going from 2 to 5
            // redraws rows 2 and 5.
            thumbs.notifyItemChanged(old);
            thumbs.notifyItemChanged(position);
            thumbList.smoothScrollToPosition(position);
        }
    }
}
