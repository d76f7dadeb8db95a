/*
 * Runs a background sync when a push arrives, and keeps the device's push token. A message for a
 * logged-in user who is not on the chat screen starts one of two syncs. A "chat" push fetches the
 * conversation list through the repository, and any other type asks DataManager to sync the
 * account. Both paths get the same completion task, built around a one-count latch, and the
 * handler then waits on that latch for up to ten seconds.
 */
package com.eltatro.utils;

import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.eltatro.models.User;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ConversationsCallback;
import unnamed.CountdownTicker;
import unnamed.NotificationSyncCallback;
import unnamed.PhoneFormatter;
import unnamed.EltatroRepository;

public class EltaTroMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        DataManager dm = DataManager.getInstance();

        if (!dm.isLoggedIn() || dm.inChatScreen) return;

        // RemoteMessage.getData() builds the data map from the raw bundle, skipping the
        // Firebase-internal keys, so the "type" lookup below works either way.
        String type = remoteMessage.getData().get("type");
        // Every branch below either hands markDone on or runs it, so each path has a way to
        // release this wait.
        CountDownLatch syncDone = new CountDownLatch(1);
        CountdownTicker markDone = new CountdownTicker(15, syncDone);

        if ("chat".equals(type)) {
            User currentUserPush = dm.getLoggedInUser();
            if (currentUserPush != null && dm.context != null) {
                String capturedUserPush = currentUserPush.getUserId();
                EltatroRepository repository = EltatroRepository.getInstance();
                NotificationSyncCallback syncCallback =
                        new NotificationSyncCallback(dm, capturedUserPush, markDone, 1);
                repository.api.conversations().enqueue(new ConversationsCallback(repository, syncCallback));
            } else {
                // Without a user or a context no fetch starts, and the completion task runs at
                // once instead.
                markDone.run();
            }
        } else {
            dm.syncAccount(markDone);
        }

        try {
            // A timeout only logs a warning; the pause below follows either way.
            boolean synced = syncDone.await(10L, TimeUnit.SECONDS);
            if (!synced) {
                Log.w("EltaTroMessaging", "Push sync timed out - the 15-minute check will catch up");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // Holds the thread for a further eight seconds, whatever the sync outcome.
        SystemClock.sleep(8000L);
    }

    @Override
    public final void onNewToken(String token) {
        // The token is stored even when logged out, but it is sent only for a logged-in user.
        getApplicationContext().getSharedPreferences("push_tokens", MODE_PRIVATE)
                .edit().putString("fcm_token", token).apply();
        if (DataManager.getInstance().isLoggedIn()) {
            PhoneFormatter.sendToken(getApplicationContext(), token);
        }
    }
}
