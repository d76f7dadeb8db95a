/*
 * Each constructor sets exactly one of fragment and activity. onClick checks activity first, so an
 * instance built for SupportActivity never reads kind. The directory branch collects, for each
 * conversation with a peer id and a last message, that message's timestamp keyed by peer id, and
 * passes the map to UserDirectoryDialog. Sending disables the send button and enqueues one request
 * through the repository singleton, with an ApiCallbackAdapter that wraps a SupportLoadCallback.
 */
package unnamed;

import android.view.View;

import com.eltatro.R;
import com.eltatro.activities.SupportActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Click handler for the conversation screen: 0 opens support, 1 opens the user directory, others
 * clear the search. On the support screen it is the send button: the typed text goes to support
 * (or, in appeal mode, to the appeal thread).
 */
public final class SupportClickListener implements View.OnClickListener {
    public final int kind;
    public final ConversationsFragment fragment;
    public final SupportActivity activity;

    /**
     * activity stays null here, so onClick always takes the kind switch.
     */
    public SupportClickListener(final ConversationsFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.activity = null;
    }

    /**
     * kind is stored, but onClick never reads it on this path.
     */
    public SupportClickListener(final SupportActivity activity, final int kind) {
        this.kind = kind;
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (activity != null) {
            sendSupportMessage(activity);
            return;
        }
        switch (kind) {
            case 0: {
                SupportActivity.launch(this.fragment.requireContext());
                break;
            }
            case 1: {
                final ConversationsFragment conversationsFragment = this.fragment;
                // Nothing happens if the fragment has no activity or AppUtils.ensureSignedIn
                // returns false. The guest_why_chat string is what that check receives.
                if (conversationsFragment.getActivity() != null && AppUtils.ensureSignedIn(conversationsFragment.requireActivity(), R.string.guest_why_chat)) {
                    final HashMap hashMap = new HashMap();
                    // A peer id that appears in several conversations keeps the entry put last in
                    // list order, since HashMap.put overwrites.
                    for (final Conversation conversationRow : (ArrayList<Conversation>) conversationsFragment.userMessages) {
                        final String peerId = conversationRow.userId;
                        if (peerId != null) {
                            final Message lastMessage = conversationRow.lastMessage;
                            if (lastMessage != null) {
                                hashMap.put(peerId, lastMessage.getTimestamp());
                            }
                        }
                    }
                    final BaseActivity v = (BaseActivity) conversationsFragment.requireActivity();
                    // The dialog is never shown over a finishing activity.
                    if (!v.isFinishing()) {
                        new UserDirectoryDialog(v, hashMap).dialog.show();
                    }
                }
                break;
            }
            default: {
                final ConversationsFragment conversationsFragment2 = this.fragment;
                conversationsFragment2.searchField.setText("");
                conversationsFragment2.selectFilter(1);
                break;
            }
        }
    }

    private static void sendSupportMessage(SupportActivity activity) {
        // Null or blank input sends nothing and leaves the button enabled. Input of "  hi " is
        // sent as "hi".
        String text = activity.messageInput.getText() == null ? "" : activity.messageInput.getText().toString().trim();
        if (text.isEmpty()) return;
        // Disabled before the request is queued. Nothing in this method enables it again.
        activity.sendButton.setEnabled(false);
        EltatroRepository repository = EltatroRepository.getInstance();
        // One adapter, built with mode 2, serves whichever endpoint is chosen below.
        ApiCallbackAdapter callback = new ApiCallbackAdapter(repository, new SupportLoadCallback(activity), 2);
        // The appeal request reads SupportActivity's static appealOrderId and appealToken, so both
        // must be set before sending in appeal mode.
        if (activity.appealMode) {
            repository.api.appeal(new ApiDtos.AppealRequest(SupportActivity.appealOrderId, SupportActivity.appealToken, text))
                    .enqueue(callback);
        } else {
            repository.api.sendSupportMessage(new ApiDtos.SupportMessageRequest(text)).enqueue(callback);
        }
    }
}
