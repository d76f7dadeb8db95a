package unnamed;

import com.eltatro.activities.ChatActivity;
import com.eltatro.models.Message;

/** After the user sent a message, the chat polls quickly again so the reply shows soon. */
public abstract class MessageNotifier {
    public static void notifySent(ChatActivity activity, Message message) {
        activity.refreshDelay = 1000;
        // Removing the pending refresh first leaves a single one queued, now due in one second.
        activity.uiHandler.removeCallbacks(activity.refreshTask);
        activity.uiHandler.postDelayed(activity.refreshTask, activity.refreshDelay);
    }
}
