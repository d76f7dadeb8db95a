package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Scroll state of a list: its position, its last layout, and whether it can scroll further. */
public final class ListScrollState {
    public final ListScrollPosition scrollPosition = new ListScrollPosition();
    /**
     * Until a layout is reported: vertical, a zero-size viewport and no padding.
     */
    public ListLayoutInfo layoutInfo = new ListLayoutInfo(OrientationType.Vertical, new ViewportSize(0, 0), 0, 0);
    /**
     * False until set.
     */
    public boolean canScrollForward;

    public ListLayoutInfo layoutInfo() {
        return layoutInfo;
    }

    public boolean canScrollForward() {
        return canScrollForward;
    }

    /** Runs the scroll at once; it never suspends, so Unit is returned. */
    public Object scroll(ScrollPriority priority, ScrollToItemTask task, Continuation continuation) {
        // The task runs on the caller's thread before this returns, whatever the priority.
        task.run();
        return Unit.INSTANCE;
    }
}
