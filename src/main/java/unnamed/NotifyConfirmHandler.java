package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import android.text.TextUtils;
import android.widget.EditText;

import com.eltatro.activities.AuthActivity;
import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.SupportActivity;
import com.eltatro.R;
import com.eltatro.models.Message;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.List;

/**
 * Dialog button handler picked by kind:
 * 0 (AuthActivity, String[] language codes, current code) the language list: a new choice is
 * stored, applied and the screen rebuilt;
 * 1 (AuthActivity, mobile, password) "Contact support" of the blocked-account dialog: opens the
 * appeal thread, which proves who writes with that mobile and password;
 * 4 (ChatActivity, EditText, Message) OK of the edit-message dialog: a changed, non-empty text is
 * saved through DataManager.editMessage and the chat redrawn;
 * 5 (HomeFragment, Product, List contacts) "Yes, notify" of the home screen's broadcast dialog: the
 * product is posted to the saved contacts on WhatsApp (one post credit) and the outcome shown.
 */
public final class NotifyConfirmHandler implements DialogInterface.OnClickListener, BroadcastCallback {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public NotifyConfirmHandler(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * Shortcut for kind 1.
     */
    public NotifyConfirmHandler(AuthActivity activity, String mobile, String password) {
        this(activity, mobile, password, 1);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                AuthActivity activity = (AuthActivity) owner;
                // which is the position of the choice, so codes must be in the order the dialog
                // lists them.
                String code = ((String[]) first)[which];
                dialog.dismiss();
                // Picking the current language only closes the dialog; the screen is not rebuilt.
                if (!code.equals(second)) {
                    DialogHelper.setLanguage(activity, code);
                    activity.recreate();
                }
                return;
            }
            case 1: {
                AuthActivity activity = (AuthActivity) owner;
                // Passed through static fields of SupportActivity, not intent extras: the mobile
                // goes into appealOrderId and the password into appealToken.
                SupportActivity.appealOrderId = (String) first;
                SupportActivity.appealToken = (String) second;
                activity.startActivity(new Intent(activity, SupportActivity.class).putExtra("appeal", true));
                return;
            }
            case 4: {
                ChatActivity activity = (ChatActivity) owner;
                Message message = (Message) second;
                // A null text counts as empty; trimming makes a text of only spaces empty too.
                String text = ((EditText) first).getText() == null ? "" : ((EditText) first).getText().toString().trim();
                // An empty or unchanged text saves nothing and does not redraw.
                if (!text.isEmpty() && !text.equals(message.getText())) {
                    DataManager.getInstance().editMessage(message, text);
                    activity.refreshMessages();
                }
                return;
            }
            case 5: {
                HomeFragment fragment = (HomeFragment) owner;
                // A detached fragment starts no broadcast.
                if (!fragment.isAdded()) return;
                // This handler is the callback, so onBroadcastSent and onError must only run for
                // kind 5.
                MultiRoleWrapper.getDefault().sharePostToWhatsApp(fragment.requireContext(), (Product) first,
                        (List) second, this);
                return;
            }
            default:
                // Kinds 2 and 3, and any other kind not listed, have no action here.
                throw new IllegalStateException("No dialog action for kind " + kind);
        }
    }

    /** Kind 5: the broadcast went out. */
    @Override
    public void onBroadcastSent(int sentCount, List skipped) {
        HomeFragment fragment = (HomeFragment) owner;
        // The result can arrive after the fragment was detached; it is then ignored.
        if (!fragment.isAdded()) return;
        // The sent count is passed as text and the skipped count as a number, to match the two
        // strings.
        String message = skipped == null || skipped.isEmpty()
                ? fragment.getString(R.string.whatsapp_api_broadcast_sent, String.valueOf(sentCount))
                : fragment.getString(R.string.whatsapp_api_broadcast_sent_with_skipped, String.valueOf(sentCount), skipped.size());
        AppUtils.showToast(fragment.requireContext(), message, 1);
        fragment.updateHeaderBadges();
    }

    /** Kind 5: the broadcast failed (no credits, no connection, server error). */
    @Override
    public void onError(String message) {
        HomeFragment fragment = (HomeFragment) owner;
        if (!fragment.isAdded()) return;
        AppUtils.showToast(fragment.requireContext(), fragment.getString(R.string.whatsapp_api_broadcast_failed,
                TextUtils.isEmpty(message) ? fragment.getString(R.string.msg_no_internet_connection) : message), 1);
    }
}
