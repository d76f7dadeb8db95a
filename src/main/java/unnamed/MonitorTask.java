package unnamed;

import okhttp3.Request;

/**
 * NetworkMonitor work: kind 0 probes the server once (the answer goes to a MultiTypeDelegate of
 * kind 10 holding the monitor); kind 1 delivers the current online state to the listeners.
 */
public final class MonitorTask implements Runnable {
    public final NetworkMonitor monitor;
    public final int kind;

    public MonitorTask(NetworkMonitor monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // Bumped before each probe so an answer can be matched to the latest probe.
            monitor.generation++;
            Request request = new Request.Builder()
                    .url(EltatroRepository.baseUrl("https://api.shop.example/api/"))
                    .head()
                    .build();
            // HEAD fetches only the headers, so reachability is checked without downloading a
            // body.
            monitor.httpClient.newCall(request).enqueue(new MultiTypeDelegate(10, new MonitorHolder(monitor)));
        } else {
            monitor.dispatchOnlineState();
        }
    }
}
