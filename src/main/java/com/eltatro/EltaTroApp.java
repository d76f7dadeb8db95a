/*
 * Application entry point that wires process-wide singletons before any screen runs. onCreate
 * configures dialogs and dark mode and ties DataManager's offline flag to the network monitor. It
 * points DataManager, SyncQueue and ProductCache at their preference files and restores a saved
 * session's tokens into the repository. It then registers a network callback for sync, starts one
 * startup thread, enables Crashlytics when Firebase is set up, records the first launch time and
 * creates notification channels. For a logged-in user it also schedules sync, opens the
 * notification socket and re-enqueues pending uploads. Static flags and presence checks keep
 * registrations and one-time writes from repeating.
 */
package com.eltatro;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Debug;
import android.os.Handler;

import com.eltatro.models.User;
import com.google.firebase.FirebaseApp;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.NotificationSyncWorker;
import com.eltatro.utils.PendingListingStore;
import com.eltatro.utils.ProductCache;
import com.eltatro.utils.SyncQueue;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import unnamed.AppLifecycleOwner;
import unnamed.BackgroundExecutors;
import unnamed.CatalogManager;
import unnamed.ContextRunnable;
import unnamed.CoroutineUtils;
import unnamed.CrashlyticsToggle;
import unnamed.DialogHelper;
import unnamed.ImageSource;
import unnamed.ListingUploadHelper;
import unnamed.NetworkMonitor;
import unnamed.TrackingData;
import unnamed.TrackingHolder;
import unnamed.PhoneFormatter;
import unnamed.ResultLauncherFactory;
import unnamed.ReviewPrompt;
import unnamed.EltatroRepository;
import unnamed.StartupRunner;
import unnamed.SyncNetworkCallback;

public class EltaTroApp extends Application implements androidx.work.Configuration.Provider {

    /** WorkManager starts on first use with the default setup. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Dialog configuration is reapplied whenever the configuration changes, matching what
        // onCreate does at launch.
        super.onConfigurationChanged(configuration);
        DialogHelper.configure(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        DialogHelper.configure(this);
        ListingUploadHelper.applyDarkModeSetting(this);

        // Fully qualified: the simple name would resolve to Application.ActivityLifecycleCallbacks.
        registerActivityLifecycleCallbacks(new unnamed.ActivityLifecycleCallbacks(1));

        NetworkMonitor monitor = NetworkMonitor.getInstance(this);

        DataManager dataManager = DataManager.getInstance();
        // DataManager keeps to the monitor's online state; the monitor's first probe of the server runs.
        dataManager.offline = !monitor.lastNotifiedOnline;
        // Each online report is inverted into DataManager.offline.
        monitor.listeners.add(new TrackingHolder(new TrackingData(monitor.mainHandler, online -> dataManager.offline = !online)));
        // The probe is posted rather than run inline, so it runs later on that handler's thread
        // instead of inside onCreate.
        monitor.mainHandler.post(monitor.onInitialProbe);
        // context and both preference files must be set before the migration below, and before
        // SyncQueue and ProductCache read dataManager.context.
        dataManager.context = getApplicationContext();
        dataManager.prefs = getSharedPreferences("eltatro_prefs", 0);
        dataManager.cachePrefs = getSharedPreferences("eltatro_products_cache", 0);
        // One-time move of the products key from eltatro_prefs into the cache file.
        if (dataManager.prefs.contains("products")) {
            // An existing cache entry wins: the old value is copied only when the cache lacks the
            // key. The key is removed from eltatro_prefs either way, so this block does nothing on
            // later launches.
            if (!dataManager.cachePrefs.contains("products")) {
                dataManager.cachePrefs.edit().putString("products", dataManager.prefs.getString("products", "[]")).apply();
            }
            dataManager.prefs.edit().remove("products").apply();
        }
        SyncQueue syncQueue = SyncQueue.getInstance();
        // Preference files are opened through the application context, so these singletons hold no
        // activity context.
        syncQueue.prefs = dataManager.context.getApplicationContext().getSharedPreferences("eltatro_sync_queue", 0);
        ProductCache productCache = ProductCache.getInstance();
        productCache.prefs = dataManager.context.getApplicationContext().getSharedPreferences("my_products_cache", 0);
        // A logged-in flag without a stored access token is treated as a broken session and logged
        // out. Otherwise the repository gets the tokens and user id back.
        if (dataManager.isLoggedIn()) {
            String accessToken = dataManager.prefs.getString("access_token", null);
            if (accessToken == null) {
                dataManager.logout();
            } else {
                EltatroRepository.getInstance().accessToken = accessToken;
                String refreshToken = dataManager.prefs.getString("refresh_token", null);
                // A missing refresh token leaves the repository's refreshToken field untouched.
                if (refreshToken != null) {
                    EltatroRepository.getInstance().refreshToken = refreshToken;
                }
                User loggedInUser = dataManager.getLoggedInUser();
                if (loggedInUser != null) {
                    EltatroRepository.getInstance().sessionUserId = loggedInUser.getUserId();
                }
            }
        }
        // The two authenticators are separate ResultLauncherFactory instances built on the same
        // DataManager.
        EltatroRepository.getInstance().authenticator = new ResultLauncherFactory(9, dataManager);
        EltatroRepository.getInstance().refreshAuthenticator = new ResultLauncherFactory(9, dataManager);
        AppLifecycleOwner.INSTANCE.lifecycle.addObserver(dataManager.refreshTask);

        // Register the network-triggered sync callback once.
        SyncQueue networkQueue = SyncQueue.getInstance();
        Context networkContext = dataManager.context;
        ResultLauncherFactory onNetworkAvailable = new ResultLauncherFactory(9, dataManager);
        // The flag is set before registering, so a failed registration is not retried on a later
        // call. The flag lives on the SyncQueue singleton.
        if (!networkQueue.networkCallbackRegistered) {
            networkQueue.networkCallbackRegistered = true;
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) networkContext.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    // The request asks only for networks with the internet capability. The
                    // callback receives the queue and a launcher built on DataManager.
                    NetworkRequest request = new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
                    SyncNetworkCallback callback = new SyncNetworkCallback(networkQueue, onNetworkAvailable);
                    connectivityManager.registerNetworkCallback(request, callback);
                }
            } catch (Exception e) {
                // Registration failures are ignored.
            }
        }

        // Startup work runs once, on a background thread.
        Handler mainHandler = StartupRunner.mainHandler;
        // Checking and setting started under the class lock allows at most one startup thread per
        // process.
        synchronized (StartupRunner.class) {
            if (!StartupRunner.started) {
                StartupRunner.started = true;
                Context applicationContext = getApplicationContext();
                Thread thread = new Thread(new ContextRunnable(applicationContext, 1), "eltatro-startup");
                // Priority 6 is one above Thread.NORM_PRIORITY (5).
                thread.setPriority(6);
                thread.start();
            }
        }

        // Crashlytics only starts when Firebase is configured.
        if (CoroutineUtils.isFirebaseConfigured(this)) {
            // Any failure, including a missing Crashlytics component, is only logged as a warning,
            // so startup continues.
            try {
                CrashlyticsToggle crashlytics =
                        (CrashlyticsToggle) FirebaseApp.getInstance().get(CrashlyticsToggle.class);
                if (crashlytics == null) {
                    throw new NullPointerException("FirebaseCrashlytics component is not present.");
                }
                crashlytics.setCollectionEnabled();
            } catch (Throwable t) {
                android.util.Log.w("FirebaseSupport", "Crashlytics init failed: " + t.getMessage());
            }
        } else {
            android.util.Log.i("FirebaseSupport",
                    "Firebase not configured (no google-services.json) - crash reports and push are off");
        }

        // ── Review prompt: record first-launch timestamp if not already set. ─────
        ReviewPrompt.appContext = getApplicationContext();
        CatalogManager.appContext = getApplicationContext();
        android.content.SharedPreferences reviewPrefs =
                ReviewPrompt.appContext.getSharedPreferences("review_prompt", 0);
        // first_seen is written only when absent, so later launches keep the first timestamp.
        if (!reviewPrefs.contains("first_seen")) {
            reviewPrefs.edit().putLong("first_seen", System.currentTimeMillis()).apply();
        }

        // ── Notification channels ────────────────────────────────────────────────
        ExecutorService executor = BackgroundExecutors.executor;
        android.app.NotificationManager nm =
                getSystemService(android.app.NotificationManager.class);
        // Each channel is created only if absent, so an existing channel is left unchanged.
        if (nm != null) {

            // Order notifications
            if (nm.getNotificationChannel("order_notifications") == null) {
                android.app.NotificationChannel orderChannel =
                        new android.app.NotificationChannel("order_notifications",
                                "Order Notifications",
                                android.app.NotificationManager.IMPORTANCE_HIGH);
                orderChannel.setDescription("Notifies buyers and sellers about their own orders");
                nm.createNotificationChannel(orderChannel);
            }

            // Chat messages
            if (nm.getNotificationChannel("chat_messages") == null) {
                android.app.NotificationChannel chatChannel =
                        new android.app.NotificationChannel("chat_messages",
                                "Messages",
                                android.app.NotificationManager.IMPORTANCE_HIGH);
                chatChannel.setDescription("Notifies you about new buyer/seller chat messages");
                nm.createNotificationChannel(chatChannel);
            }

            // Remove the obsolete real-time connection channel.
            if (nm.getNotificationChannel("realtime_connection") != null) {
                // The channel is deleted only when present, which makes this a no-op on installs
                // that never had it.
                nm.deleteNotificationChannel("realtime_connection");
            }
        }

        if (DataManager.getInstance().isLoggedIn()) {
            NotificationSyncWorker.schedulePeriodicSync(this);
            // The notification socket stays open while the session has a token.
            unnamed.NotificationSocketManager.getInstance(this).start();
            PendingListingStore store = PendingListingStore.getInstance(this);
            ArrayList<ImageSource> pendingJobs;
            // The job list is copied under the store's lock, and enqueueing then runs on the copy
            // outside the lock.
            synchronized (store) {
                pendingJobs = new ArrayList<>(store.jobs);
            }
            for (ImageSource job : pendingJobs) {
                // Jobs with status FAILED are skipped. Every other job is resubmitted by its id.
                if (!"FAILED".equals(job.status)) {
                    ListingUploadHelper.enqueueUploadWork(2, this, job.id);
                }
            }
            PhoneFormatter.initialize(this);
            // A null logged-in user passes null as the user id.
            CoroutineUtils.setUserContext(this,
                    DataManager.getInstance().getLoggedInUser() != null
                            ? DataManager.getInstance().getLoggedInUser().getUserId()
                            : null);
        }

        // A connected or waiting debugger is only logged; startup is not stopped.
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            android.util.Log.w("EltaTroApp", "Release build running with a debugger attached.");
        }
    }
}
