package com.eltatro.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.eltatro.stubs.backend.StubBackend;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Tests of the app against the stand-in backend: one backend per test class, started before the
 * app, which reads its URL through the eltatro.api.url setting; the app's singletons are dropped
 * after each test so that the next test starts like a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubBackend backend;

    /**
     * Each class here must have a public static field named instance; the loop at the end of
     * dropSingletons nulls them, after the steps that still read them.
     */
    private static final String[] SINGLETONS = {
        "unnamed.EltatroRepository", "com.eltatro.utils.DataManager", "com.eltatro.utils.SyncQueue",
        "com.eltatro.utils.ProductCache", "com.eltatro.utils.PendingListingStore",
        "unnamed.NotificationSocketManager", "unnamed.NetworkMonitor",
    };

    @BeforeClass
    public static void startBackend() {
        // The URL is read back from the backend, so no test depends on a fixed port.
        backend = StubBackend.start(0);
        // Set before any test of the class runs, so every start of the app in it reaches this
        // backend.
        System.setProperty("eltatro.api.url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // Cleared so that a later test class does not send requests to the stopped backend.
        System.clearProperty("eltatro.api.url");
    }

    /** The device is online: its active network reaches the internet (Robolectric's has no capabilities at the app's start). */
    @Before
    public void goOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A fresh capability set replaces whatever the active network had before.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // WorkManager (API 26+) counts a network as connected only when it is validated.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // As a device does, the app's network monitor is told the default network's capabilities.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            // Only the app's own callback is told; other registered callbacks are left alone.
            if (cb instanceof unnamed.NetworkStateCallback) cb.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
        }
        // Runs the main-thread work the callback posted before the test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void dropSingletons() throws Exception {
        // The test's requests still in flight answer now, not into the next test's start.
        unnamed.EltatroRepository repository = unnamed.EltatroRepository.instance;
        if (repository != null) {
            okhttp3.Dispatcher calls = repository.httpClient.dispatcher();
            // At most 5 s; calls still running after that are left, and teardown goes on.
            long end = System.currentTimeMillis() + 5_000;
            // The main looper is idled at least once even when no call is running, since answers
            // are delivered on it.
            do {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            } while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end);
            // Delivers answers of calls that finished during the last sleep.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A new process has no FileProvider roots yet (a static cache): they name each test's own
        // temporary folders.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // A private field of the library; getDeclaredField throws NoSuchFieldException when it is
        // absent, failing the teardown.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // A new process reads the catalog again (a catalog a test served stays with that test).
        unnamed.CatalogManager.catalog = null;
        unnamed.CatalogManager.lastModified = 0L;
        unnamed.CatalogManager.dirty = false;
        unnamed.CatalogManager.listeners.clear();
        // A new process has no screens: AppCompat forgets the test's activities, so a later
        // night-mode change (settings) does not recreate screens left over from earlier tests.
        Field delegates = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
        // A new process starts with no screen started: the process lifecycle (a static) goes back
        // to CREATED and forgets the dropped DataManager, so the next start's first screen sends
        // ON_START (DataManager.refreshData) again.
        unnamed.AppLifecycleOwner process = unnamed.AppLifecycleOwner.INSTANCE;
        // Must run before SINGLETONS clears DataManager.instance, or its observer would stay on
        // the static registry into the next test.
        if (com.eltatro.utils.DataManager.instance != null) {
            process.registry.removeObserver(com.eltatro.utils.DataManager.instance.refreshTask);
        }
        // A null token drops every pending message and callback of the handler, delayed ones
        // included.
        process.handler.removeCallbacksAndMessages(null);
        process.startedCount = 0;
        process.resumedCount = 0;
        process.pauseSent = true;
        process.stopSent = true;
        process.registry.setCurrentState(androidx.lifecycle.Lifecycle.State.CREATED);
        // A new process makes its WorkManager again, on demand, over the stored work; the test's
        // unfinished work is stopped first so that none of it runs on into the next test.
        androidx.work.impl.WorkManagerImpl work = androidx.work.impl.WorkManagerImpl.getInstance();
        if (work != null) {
            // Waits at most 5 s for the cancel; a timeout throws TimeoutException and fails the
            // test.
            work.cancelAllWork().getResult().get(5, java.util.concurrent.TimeUnit.SECONDS);
            for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
                Field f = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        // A new process has no notification socket: the test's one is closed, so that it does not
        // reconnect later with the next test's session.
        if (unnamed.NotificationSocketManager.instance != null) unnamed.NotificationSocketManager.instance.stop();
        // A new process has not loaded the category catalog (statics of CatalogManager).
        unnamed.CatalogManager.catalog = null;
        unnamed.CatalogManager.lastModified = 0L;
        unnamed.CatalogManager.dirty = false;
        // A class without a public static instance field makes getField throw, failing the
        // teardown.
        for (String name : SINGLETONS) {
            Field f = Class.forName(name).getField("instance");
            f.set(null, null);
        }
        // Reset so that the next onCreate runs the start-up again.
        Class.forName("unnamed.StartupRunner").getField("started").setBoolean(null, false);
    }

    /** Drops the app's in-memory state and runs its start again over the same stored data. */
    protected void restartApp() throws Exception {
        dropSingletons();
        // Same application object, so stored preferences and files survive the restart.
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Runs the main looper until the condition holds, while the app's network threads work. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // 15 s before the wait fails.
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after idling, so results posted to the main thread count.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                // Gives the network threads time between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
