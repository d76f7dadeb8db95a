package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.activities.PdfViewerActivity;
import com.eltatro.activities.PostHistoryActivity;

/**
 * Tracks scrolling either for a PDF page label (mode 0) or for history paging (other modes).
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

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int mode = this.mode;
        BaseActivity baseActivity = this.owner;
        switch (mode) {
            case 0:
                int firstVisible = this.layoutManager.P0();
                int lastVisible = this.layoutManager.Q0();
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
                    if (!postHistoryActivity.isLoading && !postHistoryActivity.lastPageReached && this.layoutManager.Q0() >= postHistoryActivity.historyAdapter.items.size() - 4) {
                        postHistoryActivity.loadHistoryPage();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
