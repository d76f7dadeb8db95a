/*
 * Handles the bulk action buttons for selected notifications: mode 0 marks the selection read, and
 * any other mode deletes it. Both paths work on a copy of the adapter's selected ids and do
 * nothing at all when that copy is empty. Otherwise each path updates the stored notification JSON
 * through DataManager and schedules a save, then sends one server request per id. It then applies
 * the same change to the on-screen list, refreshes the adapter and runs the callbacks.
 */
package com.eltatro.utils;

import android.view.View;

import com.eltatro.models.Notification;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppHelper;
import unnamed.BatchDeleteCallback;
import unnamed.DeleteBatchCallback;
import unnamed.IdInPredicate;
import unnamed.MessageListResult;
import unnamed.NotificationAdapter;
import unnamed.NotificationRefresher;
import unnamed.EltatroRepository;

public final class SelectionActionListener implements View.OnClickListener {

    public final int mode;
    public final NotificationAdapter adapter;
    public final List<Notification> notifications;
    public final Runnable onDone;
    public final Runnable onFinished;

    public SelectionActionListener(NotificationAdapter adapter, List notifications, Runnable onDone,
                                   NotificationRefresher onFinished, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.notifications = notifications;
        this.onDone = onDone;
        this.onFinished = onFinished;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                NotificationAdapter notificationAdapter = this.adapter;
                // The copy is taken at click time, so later changes to the adapter's selection do
                // not affect this run.
                ArrayList<String> ids = new ArrayList<String>(notificationAdapter.selectedIds);
                if (!ids.isEmpty()) {
                    DataManager dataManager = DataManager.getInstance();
                    if (!ids.isEmpty()) {
                        // A set gives a constant-time lookup for each stored notification.
                        HashSet<String> idSet = new HashSet<String>(ids);
                        String storedJson = dataManager.prefs.getString("notifications", "[]");
                        List<Notification> allNotifications =
                                (List<Notification>) dataManager.parseJson(storedJson, new DataManager$66().getType());
                        // On a null parse there is no storage write and no request, but the
                        // on-screen items are still marked below.
                        if (allNotifications != null) {
                            for (Notification notification : allNotifications) {
                                if (idSet.contains(notification.getId())) {
                                    notification.setRead(true);
                                }
                            }
                            // The whole list is saved back, including the entries left unchanged.
                            dataManager.saveNotifications(allNotifications);
                            dataManager.scheduleSave();
                            for (String notifId : ids) {
                                // One read request per id; results go to AppHelper (kind 27) and do
                                // not change local state.
                                EltatroRepository.getInstance().api.markNotificationRead(notifId)
                                        .enqueue(new AppHelper(27));
                            }
                        }
                    }
                    // The on-screen list holds different objects from the parsed ones, so it is
                    // updated separately.
                    for (Notification n : notifications) {
                        if (ids.contains(n.getId())) {
                            n.setRead(true);
                        }
                    }
                    adapter.refresh();
                    if (onDone != null) {
                        onDone.run();
                    }
                    // onDone is optional; onFinished is run without a check and must be supplied.
                    onFinished.run();
                }
                break;
            default:
                NotificationAdapter adapter2 = this.adapter;
                ArrayList<String> selected = new ArrayList<>(adapter2.selectedIds);
                if (!selected.isEmpty()) {
                    DataManager dataManager = DataManager.getInstance();
                    if (!selected.isEmpty()) {
                        HashSet<String> selectedIdSet = new HashSet<>(selected);
                        String notifJson = dataManager.prefs.getString("notifications", "[]");
                        List<Notification> allNotificationsForDelete =
                                (List<Notification>) dataManager.parseJson(notifJson, new DataManager$68().getType());
                        if (allNotificationsForDelete != null) {
                            // Stored entries are removed before the server answers, so the local
                            // delete does not depend on the requests succeeding.
                            List<Notification> remaining = new ArrayList<>();
                            for (Notification notification : allNotificationsForDelete) {
                                if (!selectedIdSet.contains(notification.getId())) {
                                    remaining.add(notification);
                                }
                            }
                            dataManager.saveNotifications(remaining);
                            dataManager.scheduleSave();
                            EltatroRepository repository = EltatroRepository.getInstance();
                            // The batch callback gets DataManager and the full list of selected
                            // ids.
                            DeleteBatchCallback deleteCallback = new DeleteBatchCallback(dataManager, selected);
                            if (selected.isEmpty()) {
                                deleteCallback.onResponse(null, MessageListResult.success(null));
                            } else {
                                // One delete request per id; the batch callback fires after the last one.
                                AtomicInteger pendingCount = new AtomicInteger(selected.size());
                                AtomicBoolean allSucceeded = new AtomicBoolean(true);
                                for (String notifId : selected) {
                                    repository.api.deleteNotification(notifId).enqueue(
                                            new BatchDeleteCallback(allSucceeded, pendingCount, deleteCallback));
                                }
                            }
                        }
                    }
                    // Trims the on-screen list through a predicate over the selected ids, whether
                    // or not the stored list parsed.
                    this.notifications.removeIf(new IdInPredicate(3, selected));
                    this.adapter.refresh();
                    if (this.onDone != null) {
                        this.onDone.run();
                    }
                    this.onFinished.run();
                }
                break;
        }
    }
}
