package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.eltatro.R;
import com.eltatro.models.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Long press on the user's own message: kind 1 (one message) offers edit (text messages only)
 * and delete; kind 0 (attachments sent together) offers delete of the whole group.
 */
public final class MessageLongClickListener implements View.OnLongClickListener {
    public final ChatMessageHandler handler;
    public final List<Message> messages;
    public final Message message;
    public final int kind;

    public MessageLongClickListener(ChatMessageHandler handler, List<Message> messages, int kind) {
        this.handler = handler;
        this.messages = messages;
        // In the group form there is no single message, so the edit item is never offered.
        this.message = null;
        this.kind = kind;
    }

    public MessageLongClickListener(ChatMessageHandler handler, Message message, int kind) {
        this.handler = handler;
        this.message = message;
        // The single message is also wrapped in a one-item list, so messages is never null or
        // empty in this form.
        this.messages = new ArrayList<>();
        this.messages.add(message);
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        // Item 1 edits, item 2 deletes, as ChatMenuItemListener expects.
        if (message != null && !message.hasAttachment()) {
            menu.getMenu().add(0, 1, 0, R.string.dialog_title_edit_message);
        }
        menu.getMenu().add(0, 2, 1, R.string.menu_delete_message);
        menu.setOnMenuItemClickListener(new ChatMenuItemListener(handler, message, messages));
        menu.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
