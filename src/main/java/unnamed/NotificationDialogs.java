/*
 * Builds and shows a bottom sheet listing stored notifications, with read filters, a selection
 * mode and bulk mark-read and clear actions, plus a helper that shows the unread badge. Every
 * listener works on the same sorted list and adapter. Filter chips and the refresher share a
 * one-element boolean array as the filter flag. The refresher runs once before the sheet is shown
 * so the initial state is drawn, and again from the bulk actions.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.eltatro.R;
import com.eltatro.models.Notification;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.NotificationClickHandler;
import com.eltatro.utils.SelectionActionListener;

import java.util.Collections;
import java.util.List;

public abstract class NotificationDialogs {
    /**
     * Expects a list of Notification objects, since each element is cast while counting. An empty
     * list, or one with every item read, hides the badge instead of showing zero.
     */
    public static void setUnreadBadge(Context context, TextView tvBadge, List list) {
        int unreadCount = 0;
        for (Notification notification : (List<Notification>) list) {
            if (!notification.isRead()) {
                unreadCount++;
            }
        }
        if (unreadCount > 0) {
            // Shows the count through a formatted string resource, for example 3 unread items
            // fills the placeholder with 3.
            tvBadge.setText(context.getString(R.string.label_notifications_unread_count, Integer.valueOf(unreadCount)));
            tvBadge.setVisibility(View.VISIBLE);
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    public static void showNotificationsDialog(Context context, Runnable onDone) {
        List<Notification> allNotifications = DataManager.getInstance().loadNotifications();
        // Sorts the loaded list in place; the adapter and every listener below get this same list
        // object, so later removals or read changes are seen by all of them.
        Collections.sort(allNotifications, new NotificationComparator(17));
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notifications, (ViewGroup) null);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerNotifications);
        View emptyLayout = dialogView.findViewById(R.id.layoutNotificationsEmpty);
        ImageView emptyIcon = (ImageView) dialogView.findViewById(R.id.ivNotificationsEmptyIcon);
        TextView emptyTitle = (TextView) dialogView.findViewById(R.id.tvNotificationsEmptyTitle);
        TextView emptySubtitle = (TextView) dialogView.findViewById(R.id.tvNotificationsEmptySubtitle);
        TextView unreadBadge = (TextView) dialogView.findViewById(R.id.tvNotificationsUnreadBadge);
        View filterChipGroup = dialogView.findViewById(R.id.chipGroupNotificationFilter);
        View chipAll = (Chip) dialogView.findViewById(R.id.chipFilterAllNotifications);
        View chipUnread = (Chip) dialogView.findViewById(R.id.chipFilterUnreadNotifications);
        Button closeButton = (Button) dialogView.findViewById(R.id.btnCloseNotifications);
        TextView selectModeToggle = (TextView) dialogView.findViewById(R.id.btnToggleSelectMode);
        View selectionToolbar = dialogView.findViewById(R.id.layoutNotificationSelectionToolbar);
        CheckBox selectAllBox = (CheckBox) dialogView.findViewById(R.id.cbSelectAllNotifications);
        TextView selectedCount = (TextView) dialogView.findViewById(R.id.tvNotificationsSelectedCount);
        Button markReadButton = (Button) dialogView.findViewById(R.id.btnMarkSelectedRead);
        Button clearSelectedButton = (Button) dialogView.findViewById(R.id.btnClearSelectedNotifications);
        Button clearAllButton = (Button) dialogView.findViewById(R.id.btnClearAllNotifications);
        CategorySheet bottomSheetHost = new CategorySheet(context);
        // The sheet is 92% of the screen height, for example 2000 px gives 1840 px; width -1 is
        // MATCH_PARENT.
        int sheetHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.92f);
        bottomSheetHost.setContentView(dialogView, new ViewGroup.LayoutParams(-1, sheetHeight));
        boolean isActivity = context instanceof Activity;
        // Insets are applied only when the context is an Activity; any other context shows the
        // sheet without them.
        if (isActivity) {
            InsetsHelper.applyInsets((Activity) context, dialogView);
        }
        bottomSheetHost.setOnShowListener(new SheetShowListener(bottomSheetHost, 3));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The click handler gets the badge, list, recycler and sheet, so tapping a notification
        // can update the badge and act on the sheet.
        NotificationAdapter notificationAdapter = new NotificationAdapter(allNotifications, new NotificationClickHandler(onDone, context, unreadBadge, allNotifications, recyclerView, bottomSheetHost));
        recyclerView.setAdapter(notificationAdapter);
        // A one-element array lets the chip handler and the refresher share a mutable filter flag,
        // which starts false.
        boolean[] filterState = {false};
        NotificationRefresher notificationRefresher = new NotificationRefresher(filterState, allNotifications, notificationAdapter, context, unreadBadge, selectModeToggle, filterChipGroup, recyclerView, emptyLayout, emptyIcon, emptyTitle, emptySubtitle);
        // Both chips share one handler, which updates the shared flag and reruns the refresher.
        ClickHandler4 clickHandler4 = new ClickHandler4(filterState, 16, notificationRefresher);
        chipAll.setOnClickListener(clickHandler4);
        chipUnread.setOnClickListener(clickHandler4);
        // The toolbar updater is given the selection toolbar, filter chips, counters and action
        // buttons so selection changes in the adapter can update them.
        notificationAdapter.selectionToolbarUpdater = new SelectionToolbarUpdater(selectionToolbar, filterChipGroup, allNotifications, selectModeToggle, unreadBadge, selectAllBox, selectedCount, context, markReadButton, clearSelectedButton);
        selectModeToggle.setOnClickListener(new ClickDispatcher(8, notificationAdapter));
        selectAllBox.setOnClickListener(new ClickHandler4(selectAllBox, 17, notificationAdapter));
        // The same listener class serves both bulk buttons; the last argument 0 selects mark-read
        // and 1 selects clear-selected.
        markReadButton.setOnClickListener(new SelectionActionListener(notificationAdapter, allNotifications, onDone, notificationRefresher, 0));
        clearSelectedButton.setOnClickListener(new SelectionActionListener(notificationAdapter, allNotifications, onDone, notificationRefresher, 1));
        clearAllButton.setOnClickListener(new ActionClickListener(context, allNotifications, notificationAdapter, onDone, notificationRefresher, 0));
        // Runs the refresher once before showing, so the list, empty-state views and badge match
        // the initial filter.
        notificationRefresher.run();
        closeButton.setOnClickListener(new DismissClickListener2(bottomSheetHost, 7));
        // Shown only after every view and listener is wired.
        bottomSheetHost.show();
    }
}
