package unnamed;

import androidx.lifecycle.Lifecycle;

import com.eltatro.activities.ChatActivity;
import com.eltatro.utils.DataManager;

import java.util.List;

/**
 * A posted task picked by kind: 4 polls the open chat's conversation from the server and posts
 * itself again, sooner after new messages and up to every 15 s while nothing changes; 11 tells
 * a release listener that its audio track is released.
 */
public final class TaskRunnable implements Runnable {
    /** Longest wait between two polls of an open chat. */
    public static final int MAX_POLL_DELAY_MS = 15_000;

    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                ChatActivity activity = (ChatActivity) target;
                // A closed chat, or one without a conversation, ends the polling chain here.
                if (activity.isFinishing() || activity.isDestroyed() || activity.conversationId == null) return;
                // The count is taken before the fetch; a different count afterwards means new
                // messages arrived.
                int before = DataManager.getInstance().getConversationMessages(activity.conversationId).size();
                DataManager.getInstance().fetchConversation(activity.conversationId, new ConversationListener() {
                    @Override
                    public void onMessages(List messages) {
                        int after = DataManager.getInstance().getConversationMessages(activity.conversationId).size();
                        scheduleNext(activity, after != before);
                    }

                    @Override
                    public void onError(String message) {
                        // An error counts as no change, so failures back off like a quiet chat.
                        scheduleNext(activity, false);
                    }
                });
                return;
            }
            default:
                ((ReleaseListener) target).onReleased();
        }
    }

    /** New messages poll again after a second; a quiet chat waits twice as long, up to 15 s. */
    public final void scheduleNext(ChatActivity activity, boolean changed) {
        // A paused chat stops polling; onResume starts it again.
        if (activity.isFinishing() || activity.isDestroyed()
                || !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
        // Example: starting from 1000, quiet polls wait 2000, 4000 and 8000 ms, then 15000 ms, and
        // stay there.
        activity.refreshDelay = changed ? 1000 : Math.min(activity.refreshDelay * 2, MAX_POLL_DELAY_MS);
        // Any pending post of this task is removed first, so two polls are not left queued.
        activity.uiHandler.removeCallbacks(this);
        activity.uiHandler.postDelayed(this, activity.refreshDelay);
    }
}
