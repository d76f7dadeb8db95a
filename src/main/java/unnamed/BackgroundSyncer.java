/*
 * Runs two background jobs on the supplied executor, each skipped while the user has not yet
 * unlocked the device after boot. collectItems hands back a task, while flushItems starts one and
 * keeps no result.
 */
package unnamed;

import android.content.Context;

import androidx.core.os.UserManagerCompat;
import com.google.android.gms.tasks.Task;

import java.util.Set;
import java.util.concurrent.Executor;

public final class BackgroundSyncer implements SyncController, SyncInfoSource {
    public final Context context;
    public final Set keys;
    public final Executor executor;
    public final ValueProvider sink;
    public final ValueProvider store;

    public BackgroundSyncer(Context context, String storeKey, Set keys, ValueProvider sink, Executor executor) {
        this.store = new StoreProvider(context, 1, storeKey);
        this.keys = keys;
        this.executor = executor;
        this.sink = sink;
        this.context = context;
    }

    public final Task collectItems() {
        if (!UserManagerCompat.isUserUnlocked(this.context)) {
            // When locked, returns an already completed task holding an empty string instead of
            // running HeartbeatTask.
            return com.google.android.gms.tasks.Tasks.forResult("");
        }
        return com.google.android.gms.tasks.Tasks.call(this.executor, new HeartbeatTask(this, 0));
    }

    public final void flushItems() {
        // No keys means nothing to flush, so neither the unlock check nor HeartbeatTask runs.
        if (this.keys.size() <= 0) {
            com.google.android.gms.tasks.Tasks.forResult(null);
        } else if (!UserManagerCompat.isUserUnlocked(this.context)) {
            com.google.android.gms.tasks.Tasks.forResult(null);
        } else {
            com.google.android.gms.tasks.Tasks.call(this.executor, new HeartbeatTask(this, 1));
        }
    }
}
