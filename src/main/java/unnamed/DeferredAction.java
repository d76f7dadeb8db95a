package unnamed;

import com.eltatro.activities.PostHistoryActivity;
import com.eltatro.api.dto.ApiDtos;

/**
 * A step run once something it waited for is done; kind picks the step. Kind 7: the products of
 * a post-history item were fetched, so the pending flag is cleared and the item opened.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DeferredAction(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every kind runs the kind 7 step, since it is also the default.
        switch (kind) {
            case 7:
            default: {
                PostHistoryActivity activity = (PostHistoryActivity) target;
                // Cleared before the check, so a closed screen doesn't keep the flag set.
                activity.hasPendingRefresh = false;
                // The screen may have closed while the fetch ran.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // payload must be the fetched BroadcastHistoryDto, or the cast throws.
                    activity.openHistoryItem((ApiDtos.BroadcastHistoryDto) payload);
                }
                return;
            }
        }
    }
}
