/*
 * Handles taps on a chat message's popup menu through the handler's listener. Item id 1 opens the
 * edit dialog for a non-null message, and item id 2 asks for confirmation before deleting the
 * selected messages. Any other id, or id 1 with a null message, returns false, so the tap is
 * reported as unhandled.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.models.Message;

import java.util.ArrayList;
import java.util.List;

public final class ChatMenuItemListener implements PopupMenu.OnMenuItemClickListener {
  public final ChatMessageHandler chat;
  public final Message message;
  public final List selectedMessages;

  public ChatMenuItemListener(ChatMessageHandler handler, Message message, List list) {
    this.chat = handler;
    this.message = message;
    this.selectedMessages = list;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    ChatMessageHandler handler = this.chat;
    // Throws NullPointerException if the handler is null, before any item id is checked.
    handler.getClass();
    boolean result = true;
    if (item.getItemId() == 1) {
      Message message = this.message;
      if (message != null) {
        handler.listener.showEditMessageDialog(message);
        return result;
      }
    }
    if (item.getItemId() == 2) {
      ChatActivity activity = (ChatActivity) handler.listener.target;
      DialogBuilder builder = new DialogBuilder(activity);
      // A copy is taken so the count shown and the list given to the delete action stay fixed even
      // if the shared selection changes afterwards.
      ArrayList selected = new ArrayList(this.selectedMessages);
      String quantityString = activity.getResources().getQuantityString(R.plurals.dialog_confirm_delete_items,
        selected.size(), selected.size());
      builder.params.message = quantityString;
      builder.setPositiveButton(R.string.menu_delete_message, new AddCategoryListener(handler.listener, 1, selected)).setNegativeButton(android.R.string.cancel, null).show();
    } else {
      result = false;
    }
    return result;
  }
}
