/*
 * All the chat screen's buttons share one click class, and the kind chooses the action. Every
 * action reads or changes state on the ChatActivity: its emoji panel, its message input, its
 * pending attachments and the other user's id and name. The more menu adds items with ids 1 and 2,
 * and its own click handler tells them apart by those ids.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.utils.DataManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Buttons of the chat screen, by kind: 0 back, 1 add more attachments, 2 tap on the input (closes
 * the emoji panel), 3 the more menu (profile, delete conversation), 4 and 5 the other person's
 * profile, 6 send, 7 emoji panel, 8 attach, 9 drop the picked attachments.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final ChatActivity activity;
    public final int kind;

    public ChatClickListener(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ChatActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
            case 8:
                // Kinds 1 and 8 do the same thing: the emoji panel closes before the attachment
                // chooser opens.
                activity.emojiPanel.setVisibility(View.GONE);
                activity.showAttachmentChooser();
                return;
            case 2:
                activity.emojiPanel.setVisibility(View.GONE);
                return;
            case 3: {
                PopupMenu menu = new PopupMenu(activity, view);
                // Item id 1 is the profile entry. A null name is shown as an empty string in the
                // label.
                menu.getMenu().add(0, 1, 0, activity.getString(R.string.cd_open_profile,
                        activity.otherUserName != null ? activity.otherUserName : ""));
                menu.getMenu().add(0, 2, 1, R.string.menu_delete_conversation);
                menu.setOnMenuItemClickListener(item -> {
                    // Any id other than 1 (only 2 is added) asks for confirmation before deleting.
                    if (item.getItemId() == 1) {
                        openProfile();
                    } else {
                        new MaterialAlertDialogBuilder(activity)
                                .setMessage(R.string.dialog_confirm_delete_conversation)
                                .setPositiveButton(R.string.menu_delete_conversation, (dialog, which) -> {
                                    // The delete runs only on the positive button. refreshMessages
                                    // then redraws the list without the deleted conversation.
                                    DataManager.getInstance().deleteConversation(activity.conversationId, activity.otherUserId);
                                    activity.refreshMessages();
                                })
                                .setNegativeButton(android.R.string.cancel, null)
                                .show();
                    }
                    // Returning true tells PopupMenu the click was handled.
                    return true;
                });
                menu.show();
                return;
            }
            case 4:
            case 5:
                openProfile();
                return;
            case 6:
                activity.sendMessage();
                return;
            case 7: {
                // The button toggles the panel: it hides a visible panel and shows a hidden one.
                boolean show = activity.emojiPanel.getVisibility() != View.VISIBLE;
                if (show) {
                    // The keyboard makes room for the panel.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The service may be null. The keyboard is hidden by the message input's
                    // window token.
                    if (imm != null) imm.hideSoftInputFromWindow(activity.messageInput.getWindowToken(), 0);
                }
                activity.emojiPanel.setVisibility(show ? View.VISIBLE : View.GONE);
                return;
            }
            default:
                // Kind 9 and any other unlisted kind end up here. While attachments are being
                // sent, the picked list stays as it is. Otherwise it is cleared and then redrawn,
                // so the view matches the empty list.
                if (activity.isSendingAttachments) return;
                activity.pendingAttachments.clear();
                activity.renderAttachments();
        }
    }

    /**
     * Kinds 4 and 5 and menu item 1 use this method. The other user's id is passed as the
     * "seller_id" extra.
     */
    public final void openProfile() {
        Intent intent = new Intent(activity, SellerProfileActivity.class);
        intent.putExtra("seller_id", activity.otherUserId);
        activity.startActivity(intent);
    }
}
