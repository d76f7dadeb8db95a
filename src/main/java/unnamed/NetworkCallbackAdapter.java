/*
 * Forwards Android network callbacks to one of several owners, chosen by kind. Kind 0 posts work
 * to a ConnectivityWatcher's main handler. Kind 1 recomputes a NetworkStateMonitor's state. Kind 2
 * restarts a NotificationSocketManager's connection attempt. Kind 3 updates a NetworkStatusTracker
 * for the given network. Kind 4 posts a connectivity flag to the UI thread through Glide's Util. A
 * callback that a kind does not handle falls through to the base NetworkCallback behaviour. The
 * target is cast on every handled event, so it must match the type its kind expects or a
 * ClassCastException is thrown.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;

import androidx.work.Logger;
import androidx.work.impl.constraints.trackers.NetworkStateTrackerKt;

import kotlin.jvm.internal.Intrinsics;

// Shared NetworkCallback; kind selects which owner object the events are forwarded to.
public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {

    /**
     * Fixed at construction and read by every override. The same value must always be paired with
     * the matching target type.
     */
    public final int kind;

    /** Owner object receiving the events; its type depends on kind. */
    public final Object target;

    public NetworkCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAvailable(Network network) {
        switch (kind) {
            case 0: {
                ((ConnectivityWatcher) target).mainHandler.post(new NetworkStateTask(this, 0));
                break;
            }
            case 2: {
                {
                    NotificationSocketManager scheduler = (NotificationSocketManager) target;
                    // A retry is only rescheduled when not stopped and no socket is open, so
                    // an available network never doubles an in-flight attempt.
                    if (!scheduler.stopped && scheduler.socket == null) {
                        // Cancels any queued reconnect first, so the immediate SocketTask posted
                        // below is not followed by a stale delayed attempt.
                        scheduler.handler.removeCallbacks(scheduler.reconnectRunnable);
                        // Resets the stored retry delay to 1000 ms, so later retries start from
                        // that value rather than whatever value it held before.
                        scheduler.retryDelayMs = 1000L;
                        scheduler.handler.post(new SocketTask(scheduler, 1));
                    }
                }
                break;
            }
            case 3: {
                NetworkStatusTracker.setNetworkState((NetworkStatusTracker) target, network, true);
                break;
            }
            case 4: {
                // Kinds 3 and 4 receive true here and false from onLost. Kind 4 hands the flag to
                // the UI thread instead of acting on the callback thread.
                com.bumptech.glide.util.Util.postOnUiThread(new ConnectivityCallback(this, true));
                break;
            }
            default:
                super.onAvailable(network);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
        switch (kind) {
            case 0: {
                // Only the INTERNET and VALIDATED flags are extracted; the ConnectivityWatcher
                // sees nothing else of the capabilities.
                boolean hasInternet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                boolean isValidated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                ((ConnectivityWatcher) target).mainHandler.post(new CapabilityUpdate(this, hasInternet, isValidated, 0));
                break;
            }
            case 1:
                {
                    Intrinsics.checkNotNullParameter(network, "network");
                    Intrinsics.checkNotNullParameter(caps, "capabilities");
                    // Debug logging is compiled out; only its reads remain.
                    Logger.get();
                    String tag = Logger.tagWithPrefix("NetworkStateTracker");
                    caps.toString();
                    NetworkStateMonitor monitor = (NetworkStateMonitor) target;
                    // The network and capabilities passed in do not shape the result. The state is
                    // re-queried from the connectivity manager, so it reflects whatever network is
                    // active now.
                    monitor.setState(NetworkStateTrackerKt.getActiveNetworkState(monitor.connectivityManager));
                }
                break;
            default:
                super.onCapabilitiesChanged(network, caps);
        }
    }

    @Override
    public void onLost(Network network) {
        switch (kind) {
            case 0: {
                ConnectivityWatcher watcher = (ConnectivityWatcher) target;
                Handler mainHandler = watcher.mainHandler;
                NetworkChangeTask onNetworkChange = watcher.onNetworkChange;
                // Removing the task before re-posting it debounces losses. If three networks are
                // lost within 700 ms, onNetworkChange runs only once, 700 ms after the last loss.
                mainHandler.removeCallbacks(onNetworkChange);
                watcher.mainHandler.postDelayed(onNetworkChange, 700);
                break;
            }
            case 1:
                {
                    Intrinsics.checkNotNullParameter(network, "network");
                    // Debug logging is compiled out; only its reads remain.
                    Logger.get();
                    String tag = Logger.tagWithPrefix("NetworkStateTracker");
                    NetworkStateMonitor monitor = (NetworkStateMonitor) target;
                    monitor.setState(NetworkStateTrackerKt.getActiveNetworkState(monitor.connectivityManager));
                }
                break;
            case 3: {
                NetworkStatusTracker.setNetworkState((NetworkStatusTracker) target, network, false);
                break;
            }
            case 4: {
                com.bumptech.glide.util.Util.postOnUiThread(new ConnectivityCallback(this, false));
                break;
            }
            default:
                super.onLost(network);
        }
    }

    @Override
    public void onUnavailable() {
        switch (kind) {
            // Posts NetworkStateTask variant 1, distinct from the variant 0 that onAvailable
            // posts.
            case 0: {
                ((ConnectivityWatcher) target).mainHandler.post(new NetworkStateTask(this, 1));
                break;
            }
            default:
                super.onUnavailable();
        }
    }
}
