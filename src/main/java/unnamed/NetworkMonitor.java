/*
 * Keeps one process-wide answer to whether the app should act online, combining the default
 * network's Internet capability with a suspension flag. The constructor reads the current state
 * and registers a default-network callback. dispatchOnlineState compares the combined state with
 * the last state delivered, and only on a change posts the new state to each registered listener's
 * handler. When the app is kept offline while a network exists, a task is scheduled five seconds
 * later.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Tracks connectivity of the default network and notifies the registered
 * listeners whenever the combined online state changes.
 */
public final class NetworkMonitor {

    /** Delay before the offline task runs while a network is still available. */
    private static final long OFFLINE_DELAY_MILLIS = 5_000L;

    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * object.
     */
    public static volatile NetworkMonitor instance;

    public final OkHttpClient httpClient;
    public final ConnectivityManager connectivityManager;

    /**
     * Copy-on-write so that dispatch can iterate while listeners are added or removed.
     */
    public final CopyOnWriteArrayList<TrackingHolder> listeners = new CopyOnWriteArrayList<>();

    /** Raw network-availability signal. */
    public volatile boolean networkAvailable;
    /** The online state last delivered to the listeners (dedupe source). */
    public volatile boolean lastNotifiedOnline;
    /** While true, the monitor reports offline even if a network is available. */
    public volatile boolean suspended;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile int generation;

    public final MonitorTask onInitialProbe;

    public final SwitchTask offlineDelayTask;

    public NetworkMonitor(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(5L, unit);
        builder.readTimeout(5L, unit);
        // Connect and read timeouts are five seconds each.
        this.httpClient = builder.build();

        this.onInitialProbe = new MonitorTask(this, 0);
        this.offlineDelayTask = new SwitchTask(5, this);

        // Uses the application context so the singleton does not keep an activity alive.
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkAvailable = isNetworkValidated();
        // Seeded with the current state, so the first dispatch only notifies on a real change.
        lastNotifiedOnline = networkAvailable;

        if (connectivityManager != null) {
            try {
                // Registration failures are swallowed so that construction still succeeds.
                connectivityManager.registerDefaultNetworkCallback(new NetworkStateCallback(0, this));
            } catch (Exception ignored) {
            }
        }
    }

    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    // ── Connectivity signal ──────────────────────────────────────────────────

    /**
     * True when the active network has Internet capability. Treats a missing
     * ConnectivityManager or a failed lookup as online.
     */
    public final boolean isNetworkValidated() {
        // A missing connectivity service counts as online, as does any exception thrown below.
        if (connectivityManager == null) {
            return true;
        }
        try {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            return capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Exception ignored) {
            return true;
        }
    }

    // ── Dispatch ─────────────────────────────────────────────────────────────

    public final void dispatchOnlineState() {
        // Suspension overrides an available network.
        boolean newOnlineState = networkAvailable && !suspended;
        if (newOnlineState == lastNotifiedOnline) {
            return;
        }
        lastNotifiedOnline = newOnlineState;

        for (TrackingHolder holder : listeners) {
            TrackingData target = holder.data;
            // Each listener is notified on its own handler.
            target.handler.post(new StateTask(3, target, newOnlineState));
        }

        // Any pending offline task is cancelled on every change. It is scheduled again only when
        // the state is offline while a network is available, that is, when the app is suspended.
        mainHandler.removeCallbacks(offlineDelayTask);
        if (!newOnlineState && networkAvailable) {
            mainHandler.postDelayed(offlineDelayTask, OFFLINE_DELAY_MILLIS);
        }
    }
}
