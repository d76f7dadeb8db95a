/*
 * Popup-menu listener shared by several screens, where kind selects which screen target is cast to
 * and how payload is read. Kind 0 offers edit or confirmed delete for a chat message, and kind 1
 * offers confirmed delete for a conversation; both return false for item ids they don't know.
 * Kinds 2 to 5 and the default case treat payload as an int array indexed by the item id, store
 * the chosen sort mode on the screen, refresh its list and scroll it to the top, always returning
 * true.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.DashboardSectionProductsActivity;
import com.eltatro.activities.UserListActivity;
import com.eltatro.models.Message;

public final class MenuItemClickHandler implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, kind, payload; payload must have the type the chosen kind expects,
     * or the cast in onMenuItemClick fails.
     */
    public MenuItemClickHandler(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled = true;
        Object value = this.payload;
        Object owner = this.target;
        switch (this.kind) {
            case 0:
                ChatMessageHandler chatMessageHandler = (ChatMessageHandler) owner;
                // Calling getClass throws a NullPointerException here if the owner is null, before
                // any menu work.
                chatMessageHandler.getClass();
                int itemId = menuItem.getItemId();
                Message message = (Message) value;
                MultiTypeDelegate delegate = chatMessageHandler.listener;
                // Item id 1 opens the edit dialog at once, while id 2 deletes only after
                // confirmation; the positive button passes delegate, 2 and the message to
                // AddCategoryListener.
                if (itemId == 1) {
                    delegate.showEditMessageDialog(message);
                } else if (menuItem.getItemId() == 2) {
                    DialogBuilder dialog = new DialogBuilder((ChatActivity) delegate.target);
                    dialog.setMessage(R.string.dialog_confirm_delete_message);
                    dialog.addPositiveButton(R.string.menu_delete_message, new AddCategoryListener(delegate, 2, message)).addNegativeButton(android.R.string.cancel, null).show();
                } else {
                    handled = false;
                }
                return handled;
            case 1:
                ConversationAdapter conversationAdapter = (ConversationAdapter) owner;
                conversationAdapter.getClass();
                if (menuItem.getItemId() == 1) {
                    ConversationsFragment conversationRepository = ((AdapterCallback) conversationAdapter.header).repository;
                    // Without a context no dialog is shown, yet the click still counts as handled.
                    if (conversationRepository.getContext() != null) {
                        DialogBuilder dialog2 = new DialogBuilder(conversationRepository.getContext());
                        dialog2.setMessage(R.string.dialog_confirm_delete_conversation);
                        dialog2.addPositiveButton(R.string.menu_delete_conversation, new AddCategoryListener(conversationRepository, 3, (Conversation) value)).addNegativeButton(android.R.string.cancel, null).show();
                    }
                } else {
                    handled = false;
                }
                return handled;
            case 2:
                DashboardSectionProductsActivity dashboardSectionProductsActivity = (DashboardSectionProductsActivity) owner;
                dashboardSectionProductsActivity.getClass();
                int itemId2 = menuItem.getItemId();
                // The item id is used directly as an index, so the menu's ids must run from 0 to
                // the array length minus one; with modes {5, 7, 9}, tapping id 1 sets sortMode to
                // 7, and an id outside that range throws ArrayIndexOutOfBoundsException.
                int[] sortModes = (int[]) value;
                dashboardSectionProductsActivity.sortMode = sortModes[itemId2];
                dashboardSectionProductsActivity.applyFilterAndSort();
                // Scrolling to position 0 after re-sorting brings the new first item into view.
                dashboardSectionProductsActivity.recyclerView.scrollToPosition(0);
                return true;
            case 3:
                WishlistFragment wishlistFragment = (WishlistFragment) owner;
                wishlistFragment.getClass();
                int itemId3 = menuItem.getItemId();
                int[] wishlistModes = (int[]) value;
                wishlistFragment.sortMode = wishlistModes[itemId3];
                // The label is updated only when the sort button exists, but filtering and
                // scrolling always run.
                TextView textView = wishlistFragment.sortButton;
                if (textView != null) {
                    textView.setText(WishlistFragment.sortLabelRes(wishlistModes[itemId3]));
                }
                wishlistFragment.applyFilterAndSort();
                wishlistFragment.recycler.scrollToPosition(0);
                return true;
            case 4:
                MyProductsFragment myProductsFragment = (MyProductsFragment) owner;
                myProductsFragment.getClass();
                int itemId4 = menuItem.getItemId();
                int[] productModes = (int[]) value;
                myProductsFragment.sortMode = productModes[itemId4];
                TextView textView2 = myProductsFragment.sortButton;
                if (textView2 != null) {
                    textView2.setText(MyProductsFragment.sortLabelFor(productModes[itemId4]));
                }
                myProductsFragment.applyFilters();
                myProductsFragment.recyclerView.scrollToPosition(0);
                return true;
            case 5:
                OffersFragment offersFragment = (OffersFragment) owner;
                offersFragment.getClass();
                int itemId5 = menuItem.getItemId();
                int[] offerModes = (int[]) value;
                offersFragment.sortMode = offerModes[itemId5];
                TextView textView3 = offersFragment.sortButton;
                if (textView3 != null) {
                    textView3.setText(OffersFragment.sortLabelRes(offerModes[itemId5]));
                }
                offersFragment.applyFilters();
                offersFragment.recyclerView.scrollToPosition(0);
                return true;
            default:
                UserListActivity userListActivity = (UserListActivity) owner;
                userListActivity.getClass();
                int itemId6 = menuItem.getItemId();
                int[] userModes = (int[]) value;
                userListActivity.sortMode = userModes[itemId6];
                // Unlike the fragments, this screen uses its sort button without a null check, so
                // the button must be set before the menu is shown.
                userListActivity.sortButton.setText(UserListActivity.getSortLabel(userModes[itemId6]));
                userListActivity.refreshList();
                userListActivity.recyclerList.scrollToPosition(0);
                return true;
        }
    }
}
