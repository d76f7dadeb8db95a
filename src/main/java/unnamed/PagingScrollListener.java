package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.activities.PdfViewerActivity;
import com.eltatro.activities.PostHistoryActivity;

/**
 * Tracks scrolling either for a PDF page label (mode 0), for history paging (mode 1), or for the
 * nearby map's card strip (mode 10) and list (mode 11): both ask for the next page near the end,
 * and the strip selects the card it settles on.
 */
public final class PagingScrollListener extends RecyclerScrollListener {
    public final int mode;
    public final BaseActivity owner;
    public final LinearLayoutManager layoutManager;

    public PagingScrollListener(BaseActivity baseActivity, LinearLayoutManager linearLayoutManager, int mode) {
        super();
        this.mode = mode;
        this.owner = baseActivity;
        this.layoutManager = linearLayoutManager;
    }

    /** The nearby map: part 0 is the card strip, part 1 the list. */
    public PagingScrollListener(NearbyMapActivity activity, int part) {
        super();
        this.mode = 10 + part;
        this.owner = activity;
        this.layoutManager = null;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (mode != 10 || newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        NearbyMapActivity activity = (NearbyMapActivity) owner;
        // A programmatic glide to a card has its own target; only a user's swipe selects here.
        if (activity.pendingScrollIndex >= 0) {
            activity.pendingScrollIndex = -1;
            return;
        }
        View snapView = activity.snapHelper.findSnapView(activity.productLayoutManager);
        if (snapView == null) {
            return;
        }
        int position = activity.productLayoutManager.getPosition(snapView);
        if (position < 0 || position >= activity.products.size()) {
            return;
        }
        com.eltatro.models.Product product = activity.products.get(position);
        if (!product.getId().equals(activity.selectedProductId)) {
            // The card is already in view: the map follows it, the strip does not move.
            activity.selectAndCenter(product, true, false);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int mode = this.mode;
        BaseActivity baseActivity = this.owner;
        switch (mode) {
            case 10:
            case 11:
                NearbyMapActivity.onListScrolled((NearbyMapActivity) baseActivity, recyclerView);
                return;
            case 0:
                int firstVisible = this.layoutManager.findFirstVisibleItemPosition();
                int lastVisible = this.layoutManager.findLastVisibleItemPosition();
                PdfViewerActivity pdfViewerActivity = (PdfViewerActivity) baseActivity;
                // The label shows the last page only at the true end of the list; otherwise the
                // first visible item, clamped to 0 when nothing is visible.
                if (lastVisible != pdfViewerActivity.pdfRenderer.getPageCount() - 1 || recyclerView.canScrollVertically(1)) {
                    lastVisible = Math.max(0, firstVisible);
                }
                pdfViewerActivity.updatePageLabel(lastVisible);
                return;
            default:
                // Paging only happens on downward scrolls.
                if (dy > 0) {
                    PostHistoryActivity postHistoryActivity = (PostHistoryActivity) baseActivity;
                    // The next page loads once the last visible row is within 4 of the end, for
                    // example row 16 of 20, unless a load is running or the last page was reached.
                    if (!postHistoryActivity.isLoading && !postHistoryActivity.lastPageReached && this.layoutManager.findLastVisibleItemPosition() >= postHistoryActivity.historyAdapter.items.size() - 4) {
                        postHistoryActivity.loadHistoryPage();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
