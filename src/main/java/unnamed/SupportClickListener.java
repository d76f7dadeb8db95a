package unnamed;

import android.view.View;

import com.eltatro.R;
import com.eltatro.activities.SupportActivity;
import com.eltatro.models.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Click handler for the conversation screen: 0 opens support, 1 opens the user directory, others
 * clear the search.
 */
public final class SupportClickListener implements View.OnClickListener {
    public final int kind;
    public final ConversationsFragment fragment;

    public SupportClickListener(final ConversationsFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                SupportActivity.launch(this.fragment.W());
                break;
            }
            case 1: {
                final ConversationsFragment conversationsFragment = this.fragment;
                // Requires an attached fragment and a signed-in user.
                if (conversationsFragment.m() != null && AppUtils.ensureSignedIn(conversationsFragment.V(), R.string.guest_why_chat)) {
                    final HashMap hashMap = new HashMap();
                    for (final ConversationRow conversationRow : (ArrayList<ConversationRow>) conversationsFragment.userMessages) {
                        final String peerId = conversationRow.peerId;
                        // Rows without a peer or a last message are skipped.
                        if (peerId != null) {
                            final Message lastMessage = conversationRow.lastMessage;
                            if (lastMessage != null) {
                                // Later rows with the same peer overwrite earlier ones.
                                hashMap.put(peerId, lastMessage.getTimestamp());
                            }
                        }
                    }
                    final L6 v = conversationsFragment.V();
                    // The dialog is not shown on a finishing activity.
                    if (!v.isFinishing()) {
                        new UserDirectoryDialog(v, hashMap).dialog.show();
                    }
                }
                break;
            }
            default: {
                final ConversationsFragment conversationsFragment2 = this.fragment;
                conversationsFragment2.searchField.setText("");
                // Resetting also selects filter 1.
                conversationsFragment2.selectFilter(1);
                break;
            }
        }
    }
}
