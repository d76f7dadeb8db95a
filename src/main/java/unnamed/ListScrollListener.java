/*
 * Shares one scroll listener across three roles chosen by kind, with state holding the object that
 * role works on. Kind 0 hides or shows the new-chat button of a ConversationsFragment. Kind 1
 * recomputes scrollbar thumb geometry on a ScrollThumbController and moves it between states. Any
 * other kind asks a PagingController to load more items near the end of the list.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ListScrollListener extends RecyclerScrollListener {

    public final int kind;
    public final Object state;

    public ListScrollListener(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 0:
                ConversationsFragment conversationsFragment = (ConversationsFragment) state;
                // Scroll deltas within ±6 pixels change nothing, but the button always reappears
                // once the list cannot scroll further up.
                if (dy > 6 && conversationsFragment.newChatButton.isShown()) {
                    conversationsFragment.newChatButton.hide();
                } else if ((dy < -6 || !recyclerView.canScrollVertically(-1)) && !conversationsFragment.newChatButton.isShown()) {
                    conversationsFragment.newChatButton.show();
                }
                return;
            case 1:
                int pass = recyclerView.computeHorizontalScrollOffset();
                int currentLayout = recyclerView.computeVerticalScrollOffset();
                ScrollThumbController controller = (ScrollThumbController) state;
                int pass2 = controller.recyclerView.computeVerticalScrollRange();
                int height = controller.viewHeight;
                // A bar is needed only when the content is longer than the view and the view is at
                // least minimumRange long.
                controller.needsVerticalBar = pass2 - height > 0 && height >= controller.minimumRange;
                int pass3 = controller.recyclerView.computeHorizontalScrollRange();
                int width = controller.viewWidth;
                controller.needsHorizontalBar = pass3 - width > 0 && width >= controller.minimumRange;
                if (controller.needsVerticalBar || controller.needsHorizontalBar) {
                    if (controller.needsVerticalBar) {
                        float heightF = height;
                        // For example, height 1000, range 4000 and offset 500 give center
                        // (500+500)*1000/4000 = 250 and length min(1000, 1000000/4000) = 250.
                        controller.verticalThumbCenter = (int) (((heightF / 2.0f) + currentLayout) * heightF / pass2);
                        controller.verticalThumbLength = Math.min(height, (height * height) / pass2);
                    }
                    if (controller.needsHorizontalBar) {
                        float widthF = width;
                        controller.horizontalThumbCenter = (int) (((widthF / 2.0f) + pass) * widthF / pass3);
                        controller.horizontalThumbLength = Math.min(width, (width * width) / pass3);
                    }
                    int thumbState = controller.state;
                    // States 0 and 1 are moved to 1; any other state is left unchanged.
                    if (thumbState == 0 || thumbState == 1) {
                        controller.setState(1);
                        return;
                    }
                    return;
                }
                // Once neither bar is needed, the controller returns to state 0.
                if (controller.state != 0) {
                    controller.setState(0);
                }
                return;
            default:
        // Load the next page when scrolling down close to the end of the list
        if (dy <= 0 || ((PagingController) state).loading || !((PagingController) state).hasMore) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisiblePosition = -1;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        int itemCount = layoutManager != null ? layoutManager.getItemCount() : 0;
        // With 50 items, the threshold is position 44: a last visible position of 44 triggers
        // loadMore, and 43 returns. A missing or unrecognized layout manager leaves the position
        // at -1, so nothing loads.
        if (lastVisiblePosition < 0 || lastVisiblePosition < itemCount - 6) {
            return;
        }
        ((PagingController) state).loadMore();
        }
    }

}
