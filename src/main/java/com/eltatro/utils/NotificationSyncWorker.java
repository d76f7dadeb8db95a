package com.eltatro.utils;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.eltatro.models.User;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ConversationsCallback;
import unnamed.CountdownTicker;
import unnamed.NotificationSyncCallback;
import unnamed.EltatroRepository;

/**
 * Background worker that periodically syncs the signed-in user's account
 * and conversations with the API.
 *
 * Signed-out devices are skipped before any network call at all, and a sync
 * that does not finish in time simply waits for the next period.
 */
public class NotificationSyncWorker extends Worker {

    /**
     * Creates the worker instance.
     *
     * @param context the Android application context passed by WorkManager
     * @param params the work parameters passed by WorkManager
     */
    public NotificationSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Enqueues the unique periodic sync work, repeating every 15 minutes.
     */
    public static void schedulePeriodicSync(Context context) {
        // Fifteen minutes is 900,000 ms, exactly WorkManager's minimum interval. The sync only
        // runs with a network connection.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NotificationSyncWorker.class,
                15L, TimeUnit.MINUTES).setConstraints(constraints).build();
        WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
        // The work is enqueued under a fixed unique name, so every call targets the same periodic
        // work; an already scheduled one is kept.
        workManager.enqueueUniquePeriodicWork("eltatro-notification-sync", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /**
     * Runs one sync unless the user is signed out or a chat is open, and
     * returns the resulting status of the background task.
     */
    @Override
    public final Result doWork() {
        DataManager dataManager = DataManager.getInstance();
        // While signed out or with a chat open, the run returns without any network call.
        if (!dataManager.isLoggedIn() || dataManager.inChatScreen) {
            return Result.success();
        }
        // Wait for both callbacks - they may arrive on other threads.
        CountDownLatch latch = new CountDownLatch(2);
        dataManager.syncAccount(new CountdownTicker(15, latch));
        CountdownTicker done = new CountdownTicker(15, latch);

        User user = dataManager.getLoggedInUser();
        if (user == null || dataManager.context == null) {
            // With no user or context, the second ticker runs right away, so the wait does not
            // hang on a fetch that never started.
            done.run();
        } else {
            String userId = user.getUserId();
            EltatroRepository repo = EltatroRepository.getInstance();
            NotificationSyncCallback callback = new NotificationSyncCallback(dataManager, userId, done, 1);
            repo.api.conversations().enqueue(new ConversationsCallback(repo, callback));
        }
        try {
            // A timeout is only logged. The run still returns the same result, and the next period
            // tries again.
            if (!latch.await(25L, TimeUnit.SECONDS))
                Log.w("NotificationSyncWorker", "Background sync timed out - will try again next period");
        } catch (InterruptedException e) {
            // The interrupt flag is restored, but the run still goes on to finish normally.
            Thread.currentThread().interrupt();
        }

        SystemClock.sleep(20000L);
        return Result.success();
    }
}
