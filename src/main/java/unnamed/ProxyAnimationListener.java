package unnamed;

/**
 * Listens to every animator of a ViewAnimationSet and tells the set's listener once: on the first
 * start, and when the last animator has ended.
 */
public final class ProxyAnimationListener implements ViewAnimationListener {
    public final ViewAnimationSet set;
    public boolean proxyStarted;
    public int endedCount;

    public ProxyAnimationListener(ViewAnimationSet set) {
        this.set = set;
    }

    @Override
    public void handleStart() {
        // Later starts from the other animators of the set are ignored.
        if (proxyStarted) {
            return;
        }
        proxyStarted = true;
        if (set.listener != null) {
            set.listener.handleStart();
        }
    }

    @Override
    public void handleEnd() {
        endedCount++;
        // Only the end that brings the count to the set's size reports.
        if (endedCount == set.animators.size()) {
            if (set.listener != null) {
                set.listener.handleEnd();
            }
            // Reset so the set can be started again and report afresh.
            endedCount = 0;
            proxyStarted = false;
            set.started = false;
        }
    }

    @Override
    public void handleCancel() {
    }
}
