package unnamed;

import com.eltatro.activities.NearbyMapActivity;

/**
 * A scroll retried after layout; kind 3: the nearby map's card strip scrolls to the card at
 * index once it has a width.
 */
public final class ScrollRunnable implements Runnable {
    public final int index;
    public final int kind;
    public final Object target;

    public ScrollRunnable(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Only kind 3 is handled. Any other kind throws rather than being silently ignored.
        switch (kind) {
            case 3: {
                NearbyMapActivity activity = (NearbyMapActivity) target;
                // Only if the strip got a width and the card still exists.
                if (activity.productRecycler.getWidth() > 0 && index >= 0 && index < activity.products.size()) {
                    // The index is checked against the current list because the products may have
                    // changed since this was posted.
                    activity.scrollToIndex(index);
                }
                return;
            }
            default:
                throw new IllegalStateException("ScrollRunnable: unknown kind " + kind);
        }
    }
}
