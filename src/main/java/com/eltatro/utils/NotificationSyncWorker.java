package com.eltatro.utils;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.eltatro.models.User;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ConversationsCallback;
import unnamed.CountdownTicker;
import unnamed.KU0;
import unnamed.NotificationSyncCallback;
import unnamed.Rw;
import unnamed.EltatroRepository;
import unnamed.ThreadUtils;
import unnamed.aX;
import unnamed.aj0;
import unnamed.cg0;
import unnamed.gt;
import unnamed.nU0;
import unnamed.p30;
import unnamed.pp;
import unnamed.q30;
import unnamed.x40;
import unnamed.yU0;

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
        // Fifteen minutes is 900,000 ms, exactly the minimum, so the interval and flex warnings
        // below stay silent for this value.
        Set contentUriTriggers = pp.p0(new LinkedHashSet<>());
        gt constraints = new gt(2, false, false, false, false, -1L, -1L, contentUriTriggers);
        TimeUnit unit = TimeUnit.MINUTES;
        cg0 builder = new cg0(1, NotificationSyncWorker.class);
        KU0 spec = builder.c;
        long intervalMillis = unit.toMillis(15L);
        String tag = KU0.x;
        // Interval and flex are clamped to the minimum allowed values
        if (intervalMillis < 900000L) {
            x40.c().f(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        long interval = aX.o(intervalMillis, 900000L);
        long flex = aX.o(intervalMillis, 900000L);
        if (interval < 900000L) {
            x40.c().f(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        spec.h = aX.o(interval, 900000L);
        if (flex < 300000L) {
            x40.c().f(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
        }
        if (flex > spec.h) {
            x40.c().f(tag, "Flex duration greater than interval duration; Changed to " + interval);
        }
        spec.i = aX.s(flex, 300000L, spec.h);
        builder.c.j = constraints;
        aj0 request = (aj0) builder.a();
        yU0 workManager = yU0.g0(context.getApplicationContext());
        // The work is enqueued under a fixed unique name, so every call targets the same periodic
        // work.
        new nU0(workManager, "eltatro-notification-sync", 2, Collections.singletonList(request)).M();
    }

    /**
     * Runs one sync unless the user is signed out or a chat is open, and
     * returns the resulting status of the background task.
     */
    @Override
    public final q30 g() {
        DataManager dataManager = DataManager.getInstance();
        // While signed out or with a chat open, the run returns without any network call.
        if (!dataManager.isLoggedIn() || dataManager.inChatScreen) {
            return new p30(Rw.c);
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
            repo.api.conversations().i(new ConversationsCallback(repo, callback));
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

        ThreadUtils.sleep(20000L);
        return new p30(Rw.c);
    }
}
