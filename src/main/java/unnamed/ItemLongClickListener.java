package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.eltatro.R;

/**
 * Long-click listener for contact rows (enters selection mode) and conversation rows (shows a context menu).
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    /**
     * kind picks the cast applied to owner, payload and handler. 0 expects ContactListAdapter,
     * ContactItem and ContactRowHolder; any other value expects ConversationAdapter, Context and
     * Conversation. A mismatch fails with ClassCastException on the first long-press.
     */
    public final int kind;

    public final BaseRecyclerAdapter owner;
    public final Object payload;
    public final Object  handler;

    public ItemLongClickListener(BaseRecyclerAdapter owner, Object payload , Object handler , int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.handler  = handler;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (kind) {
            case 0:
                ContactListAdapter contactListAdapter = (ContactListAdapter) owner;
                // Selection mode is switched on before toggling, so the first long-press both
                // enters the mode and selects this row.
                if (!contactListAdapter.selectionMode) {
                    contactListAdapter.setSelectionMode(true);
                }
                contactListAdapter.toggleSelection(((ContactItem) payload).key, (ContactRowHolder) handler);
                return true;
               default:
                   // 1. Cast owner to ConversationAdapter to access its 'header' field
                   ConversationAdapter adapter = (ConversationAdapter) owner;

                   // 2. Check if the header is available
                   if (adapter.header != null) {
                       // 3. 'payload' is a Context that was passed in the constructor
                       // Create a PopupMenu anchored to the clicked view
                       PopupMenu popup = new PopupMenu(((Context) payload), v);

                       // 4. Add our single menu item
                       popup.getMenu().add(Menu.NONE, 1, 0, R.string.menu_delete_conversation);

                       // 5. Set the listener for when the delete item is clicked
                       popup.setOnMenuItemClickListener(
                               new MenuItemClickHandler(adapter , 1, ((Conversation) handler))
                       );

                       // 6. Show the popup
                       popup.show();
                       // The item id 1 matches the 1 given to MenuItemClickHandler.
                       return true;
                   }
                   // With no header the long-press is not consumed, so the view's other handling
                   // still runs.
                   return false;
       }
    }

}
