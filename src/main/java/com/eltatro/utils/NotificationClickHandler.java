/*
 * Reacts to a tap on a notification in the notifications sheet. An unread notification is first
 * marked read in the stored JSON, on the server and on screen, which covers both the unread badge
 * and the list. Then, read or not, the sheet closes and AppRouter opens the target given by the
 * notification's type name and related id.
 */
package com.eltatro.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.models.Notification;

import java.util.List;
import java.util.Objects;

import unnamed.AppHelper;
import unnamed.AppRouter;
import unnamed.CategorySheet;
import unnamed.NotificationDialogs;
import unnamed.EltatroRepository;

public final class NotificationClickHandler {

    public final Context context;
    public final List notifications;
    public final RecyclerView recyclerView;
    public final CategorySheet dialog;
    public final TextView statusView;
    public final Runnable onDone;

    public NotificationClickHandler(Runnable onDone, Context context, TextView statusView,
                                    List notifications, RecyclerView recyclerView, CategorySheet dialog) {
        this.onDone = onDone;
        this.context = context;
        this.statusView = statusView;
        this.notifications = notifications;
        this.recyclerView = recyclerView;
        this.dialog = dialog;
    }

    public final void onNotificationClicked(Notification notification) {
        if (!notification.isRead()) {
            DataManager dm = DataManager.getInstance();
            String nid = notification.getId();
            String json = dm.prefs.getString("notifications", "[]");
            List<Notification> all = (List<Notification>) dm.parseJson(json, new DataManager$64().getType());
            if (all != null) {
                // Only the first stored entry with that id is marked, and the list is saved even
                // when no entry matches.
                for (Notification n : all) {
                    if (Objects.equals(n.getId(), nid)) {
                        n.setRead(true);
                        break;
                    }
                }
                dm.saveNotifications(all);
                dm.scheduleSave();

                EltatroRepository.getInstance().api.markNotificationRead(nid)
                        .enqueue(new AppHelper(27));
            }
            // Runs even when parsing failed and nothing was stored.
            if (onDone != null) {
                onDone.run();
            }
            // Entries parsed from the JSON are separate objects, so the tapped instance shown in
            // the list has to be marked on its own.
            notification.setRead(true);
            NotificationDialogs.setUnreadBadge(context, statusView, notifications);
            RecyclerView rv = recyclerView;
            if (rv.getAdapter() != null) {
                rv.getAdapter().notifyDataSetChanged();
            }
        }
        dialog.dismiss();
        // A notification without a type passes null as the type name.
        AppRouter.openNotification(context, notification.getType() != null ? notification.getType().name() : null,
                notification.getRelatedId());
    }
}
