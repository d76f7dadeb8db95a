/*
 * Sends the chat message when the keyboard reports the send action or a hardware Enter key is
 * pressed, and consumes that event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.eltatro.activities.ChatActivity;

/** The keyboard's send (or enter) key of the chat input sends the message (kind 1). */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final ChatActivity activity;

    public EditorActionHandler(int kind, ChatActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The event is null for plain IME actions, hence the null check; counting only ACTION_DOWN
        // makes one Enter press send once rather than on both down and up.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEND || enter) {
            activity.sendMessage();
            return true;
        }
        // Returning false leaves any other action to the view's default handling.
        return false;
    }
}
