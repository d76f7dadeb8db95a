/*
 * One click handler for three buttons of the users list, chosen by kind. 0 closes the activity. 1
 * opens a popup of sort modes 1 to 5; a choice sets sortMode, relabels the sort button and
 * refreshes the list. Any other kind clears the search text and calls applyFilter(1).
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.eltatro.activities.UserListActivity;

/** Buttons of the users list: 0 back, 1 the sort menu, 2 "show all" (clears search and filter). */
public final class UserListClickListener implements View.OnClickListener {
    public final UserListActivity activity;
    public final int kind;

    public UserListClickListener(UserListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        UserListActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1: {
                // The popup is anchored to the clicked button.
                PopupMenu menu = new PopupMenu(activity, view);
                // Item ids are the sort modes 1 to 5, titled like the sort button.
                for (int mode = 1; mode <= 5; mode++) {
                    // The menu order is mode minus 1, so the items are listed from mode 1 to mode
                    // 5.
                    menu.getMenu().add(0, mode, mode - 1, UserListActivity.getSortLabel(mode));
                }
                menu.setOnMenuItemClickListener(item -> {
                    // Item ids equal the sort modes, so the chosen item's id is the new mode.
                    activity.sortMode = item.getItemId();
                    activity.sortButton.setText(UserListActivity.getSortLabel(activity.sortMode));
                    // Returning true marks the click as handled.
                    activity.refreshList();
                    return true;
                });
                menu.show();
                return;
            }
            default:
                // getText is checked for null before its length, and the field is cleared only
                // when it holds text.
                if (activity.searchInput.getText() != null && activity.searchInput.getText().length() > 0) {
                    activity.searchInput.setText("");
                }
                // Reached for every kind other than 0 and 1.
                activity.applyFilter(1);
        }
    }
}
