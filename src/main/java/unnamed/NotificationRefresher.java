/*
 * Redraws the notifications sheet from a shared filter flag and notification list. Each run
 * reapplies the filter to the adapter before counting the rows left, so the list, the empty view
 * and the controls reflect the same state. The flag sits in a one-element array held by reference,
 * so a value written into its slot is seen on the next run.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.models.Notification;

import java.util.List;

/**
 * Redraws the notifications sheet: applies the All/Unread filter (filterState[0] is Unread) to the
 * list, shows the empty state when nothing is left, and updates the unread badge and the controls
 * that only make sense with notifications.
 */
public final class NotificationRefresher implements Runnable {
    public final boolean[] filterState;
    public final List<Notification> notifications;
    public final NotificationAdapter adapter;
    public final Context context;
    public final TextView unreadBadge;
    public final TextView selectModeToggle;
    public final View filterChips;
    public final RecyclerView recyclerView;
    public final View emptyLayout;
    public final ImageView emptyIcon;
    public final TextView emptyTitle;
    public final TextView emptySubtitle;

    public NotificationRefresher(boolean[] filterState, List<Notification> notifications, NotificationAdapter adapter,
                                 Context context, TextView unreadBadge, TextView selectModeToggle, View filterChips,
                                 RecyclerView recyclerView, View emptyLayout, ImageView emptyIcon, TextView emptyTitle,
                                 TextView emptySubtitle) {
        this.filterState = filterState;
        this.notifications = notifications;
        this.adapter = adapter;
        this.context = context;
        this.unreadBadge = unreadBadge;
        this.selectModeToggle = selectModeToggle;
        this.filterChips = filterChips;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.emptyIcon = emptyIcon;
        this.emptyTitle = emptyTitle;
        this.emptySubtitle = emptySubtitle;
    }

    @Override
    public void run() {
        // Set before refresh so that the refreshed rows already honour the Unread filter.
        adapter.unreadOnly = filterState[0];
        // An expanded adapter is collapsed once the list is emptied, so no expanded state outlives
        // its notifications.
        if (notifications.isEmpty() && adapter.expanded) adapter.collapse();
        adapter.refresh();
        // Emptiness is judged on the visible rows, not the full list. With Unread on and every
        // notification read, the empty state shows although notifications exist.
        boolean empty = adapter.visibleCount() == 0;
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The select toggle and the chips depend on the unfiltered list, so they stay reachable
        // when the filter alone empties the view. The chips also hide while the adapter is
        // expanded.
        selectModeToggle.setVisibility(notifications.isEmpty() ? View.GONE : View.VISIBLE);
        filterChips.setVisibility(notifications.isEmpty() || adapter.expanded ? View.GONE : View.VISIBLE);
        NotificationDialogs.setUnreadBadge(context, unreadBadge, notifications);
    }
}
