/*
 * Handles confirming the "clear all notifications" dialog. For a logged-in user it rewrites the
 * stored notification list without that user's entries, schedules a save and asks the server to
 * delete all notifications. Then, in every case, it empties the on-screen list, refreshes the
 * adapter, runs the callbacks and shows a confirmation toast.
 */
package com.eltatro.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.eltatro.R;
import com.eltatro.models.Notification;
import com.eltatro.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.DeleteAllNotificationsCallback;
import unnamed.NotificationAdapter;
import unnamed.NotificationRefresher;
import unnamed.EltatroRepository;

public final class NotificationClearListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final List notifications;
    public final Runnable onComplete;
    public final Runnable onCleared;
    public final NotificationAdapter adapter;

    public NotificationClearListener(List notifications, NotificationAdapter adapter, Runnable onCleared,
                                     NotificationRefresher onComplete, Context context) {
        this.notifications = notifications;
        this.adapter = adapter;
        this.onCleared = onCleared;
        this.onComplete = onComplete;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DataManager dm = DataManager.getInstance();
        User currentUserClear = dm.getLoggedInUser();
        if (currentUserClear != null) {
            String capturedUserClear = currentUserClear.getUserId();
            // The stored list can hold entries for several users; only those whose user id matches
            // the current user are dropped.
            String json = dm.prefs.getString("notifications", "[]");
            List<Notification> all = (List<Notification>) dm.parseJson(json, new DataManager$70().getType());
            // If parsing gives null, storage and server are left alone, yet the screen is still
            // cleared below.
            if (all != null) {
                List<Notification> kept = new ArrayList<>();
                for (Notification n : all) {
                    if (!Objects.equals(n.getUserId(), capturedUserClear)) {
                        kept.add(n);
                    }
                }
                dm.saveNotifications(kept);
                dm.scheduleSave();

                EltatroRepository.getInstance().api.deleteAllNotifications().enqueue(
                        new DeleteAllNotificationsCallback(dm, capturedUserClear, 1));
            }
        }
        notifications.clear();
        adapter.refresh();
        // onCleared is optional, while onComplete is run without a null check and must be
        // supplied.
        if (onCleared != null) {
            onCleared.run();
        }
        onComplete.run();
        AppUtils.showToast(context, R.string.msg_notifications_cleared, 0);
    }
}
