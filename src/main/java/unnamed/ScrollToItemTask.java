package unnamed;

import kotlin.coroutines.Continuation;

/** A scroll that moves the list to an item and a pixel offset within it. */
public final class ScrollToItemTask implements Runnable {
    public final ListScrollState state;
    public final int index;
    public final int offset;
    public final Continuation continuation;

    public ScrollToItemTask(ListScrollState state, int index, int offset, Continuation continuation) {
        this.state = state;
        this.index = index;
        this.offset = offset;
        this.continuation = continuation;
    }

    @Override
    public void run() {
        // Index and offset are written together. The offset is in pixels into the item at index.
        state.scrollPosition.index = index;
        state.scrollPosition.offset = offset;
    }
}
