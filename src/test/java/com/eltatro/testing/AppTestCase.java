package com.eltatro.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltatro.stubs.backend.StubBackend;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests of the app against the stand-in backend: one backend per test class, started before the
 * app, which reads its URL through the eltatro.api.url setting; the app's singletons are dropped
 * after each test so that the next test starts like a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubBackend backend;

    private static final String[] SINGLETONS = {
        "unnamed.EltatroRepository", "com.eltatro.utils.DataManager", "com.eltatro.utils.SyncQueue",
        "com.eltatro.utils.ProductCache", "com.eltatro.utils.PendingListingStore",
        "unnamed.NotificationSocketManager", "unnamed.NetworkMonitor",
    };

    @BeforeClass
    public static void startBackend() {
        backend = StubBackend.start(0);
        System.setProperty("eltatro.api.url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("eltatro.api.url");
    }

    @After
    public void dropSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Field f = Class.forName(name).getField("instance");
            f.set(null, null);
        }
        Class.forName("unnamed.StartupRunner").getField("started").setBoolean(null, false);
    }

    /** Drops the app's in-memory state and runs its start again over the same stored data. */
    protected void restartApp() throws Exception {
        dropSingletons();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Runs the main looper until the condition holds, while the app's network threads work. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
