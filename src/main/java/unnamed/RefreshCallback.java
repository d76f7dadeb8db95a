package unnamed;

import android.os.Handler;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.utils.DataManager;

/**
 * Ends a pull-to-refresh: run on the first data change after the refresh started, or by the
 * timeout. It stops the spinner once, unregisters the change listener and drops the pending
 * timeout (posted with the refresh view as token).
 */
public final class RefreshCallback implements Runnable {
    public final ChangeListener[] holder;
    public final DataManager dataManager;
    public final Handler handler;
    public final SwipeRefreshLayout refresh;
    public final long startedAt;
    private boolean done;

    public RefreshCallback(ChangeListener[] holder, DataManager dataManager, Handler handler, SwipeRefreshLayout refresh, long startedAt) {
        this.holder = holder;
        this.dataManager = dataManager;
        this.handler = handler;
        this.refresh = refresh;
        this.startedAt = startedAt;
    }

    @Override
    public void run() {
        if (done) return;
        done = true;
        handler.removeCallbacksAndMessages(refresh);
        if (holder[0] != null) dataManager.removeListener(holder[0]);
        refresh.setRefreshing(false);
        Log.d("Refresh", "refresh ended after " + (System.currentTimeMillis() - startedAt) + " ms");
    }
}
