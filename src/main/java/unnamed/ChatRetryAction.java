package unnamed;

import com.eltatro.activities.ChatActivity;

/** A chat step run once allowed: 1 opens the camera for a photo attachment. */
public final class ChatRetryAction implements Runnable {
    public final ChatActivity activity;
    public final int kind;

    public ChatRetryAction(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind opens the camera, not only kind 1.
        switch (kind) {
            default:
                ChatActivity.launchCamera(activity);
                return;
        }
    }
}
