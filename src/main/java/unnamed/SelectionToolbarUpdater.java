/*
 * Syncs the notification sheet's select-mode controls with the state the adapter passes in. One
 * update call sets which of the toolbar and the filter chips is visible, the toggle label, the
 * count text, the select-all check, whether both action buttons are enabled, and the unread badge.
 * It keeps no state of its own: every value comes from the call's arguments or the shared
 * notifications list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltatro.models.Notification;

import java.util.List;

/**
 * The selection toolbar of the notifications sheet: in select mode it replaces the filter chips
 * and shows how many are selected; the select-all box and the action buttons follow the count.
 */
public final class SelectionToolbarUpdater {
    public final View toolbar;
    public final View filterChips;
    public final List<Notification> notifications;
    public final TextView selectModeToggle;
    public final TextView unreadBadge;
    public final CheckBox selectAllBox;
    public final TextView selectedCountView;
    public final Context context;
    public final Button markReadButton;
    public final Button clearSelectedButton;

    public SelectionToolbarUpdater(View toolbar, View filterChips, List<Notification> notifications, TextView selectModeToggle,
            TextView unreadBadge, CheckBox selectAllBox, TextView selectedCountView, Context context, Button markReadButton,
            Button clearSelectedButton) {
        this.toolbar = toolbar;
        this.filterChips = filterChips;
        this.notifications = notifications;
        this.selectModeToggle = selectModeToggle;
        this.unreadBadge = unreadBadge;
        this.selectAllBox = selectAllBox;
        this.selectedCountView = selectedCountView;
        this.context = context;
        this.markReadButton = markReadButton;
        this.clearSelectedButton = clearSelectedButton;
    }

    /** Called by the adapter whenever select mode or the selection changes. */
    public final void update(boolean selectMode, int selectedCount, int visibleCount) {
        // The toolbar and the filter chips are always opposites, so exactly one is shown.
        toolbar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        filterChips.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        selectModeToggle.setText(selectMode ? com.eltatro.R.string.btn_cancel : com.eltatro.R.string.action_select_all);
        selectedCountView.setText(context.getString(com.eltatro.R.string.label_products_selected_count, String.valueOf(selectedCount)));
        // Checked only when something is visible and all of it is selected: 3 of 3 checks it,
        // while 0 of 0 leaves it clear.
        selectAllBox.setChecked(visibleCount > 0 && selectedCount == visibleCount);
        // Both actions stay disabled while nothing is selected.
        markReadButton.setEnabled(selectedCount > 0);
        clearSelectedButton.setEnabled(selectedCount > 0);
        // The badge is recounted from the whole notifications list on each update, not from the
        // selection.
        NotificationDialogs.setUnreadBadge(context, unreadBadge, notifications);
    }
}
