package unnamed;

import android.view.View;
import android.widget.Toast;

import com.eltatro.activities.SupportActivity;
import com.eltatro.api.dto.ApiDtos;

import java.util.List;

/** Fills the support screen with the loaded thread, and refreshes it after a message is sent. */
public final class SupportLoadCallback {
    public final SupportActivity activity;

    public SupportLoadCallback(SupportActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(List<ApiDtos.SupportMessageDto> messages) {
        // A closing screen is left untouched.
        if (activity.isFinishing()) return;
        activity.progressBar.setVisibility(View.GONE);
        activity.refreshed = true;
        activity.messagesAdapter.setMessages(messages);
        // Runs after setMessages so the empty state sees the new item count.
        SupportActivity.updateEmptyState(activity);
        int count = activity.messagesAdapter.getItemCount();
        if (count > 0) {
            // Jumps to the newest message, the last item; an empty thread skips this step.
            activity.messagesList.scrollToPosition(count - 1);
        }
    }

    /** The message reached support: the field is cleared and the thread reloaded. */
    public void onSent() {
        if (activity.isFinishing()) return;
        // Sending is enabled again before the reload starts.
        activity.sendButton.setEnabled(true);
        activity.messageInput.setText("");
        activity.refreshMessages(false);
    }

    public void onError(String message) {
        if (activity.isFinishing()) return;
        activity.progressBar.setVisibility(View.GONE);
        activity.sendButton.setEnabled(true);
        // The empty state is refreshed even though the message list itself is left unchanged.
        SupportActivity.updateEmptyState(activity);
        AppUtils.showToast(activity, message, Toast.LENGTH_SHORT);
    }
}
