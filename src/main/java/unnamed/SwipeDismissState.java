package unnamed;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * A swipe-to-dismiss behavior with the direction it was configured to dismiss in (one of
 * SwipeDismissBehavior.SWIPE_DIRECTION_*), which the behavior does not expose.
 */
public final class SwipeDismissState {
    public final SwipeDismissBehavior behavior;
    public final int swipeDirection;

    public SwipeDismissState(SwipeDismissBehavior behavior, int swipeDirection) {
        this.behavior = behavior;
        this.swipeDirection = swipeDirection;
        // Applied here, so swipeDirection matches what the behavior was configured with.
        behavior.setSwipeDirection(swipeDirection);
    }
}
