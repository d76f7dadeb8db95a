package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;

/**
 * Connectivity receiver of the network-type watcher ({@link TexturePool} in its Context form):
 * each connectivity broadcast re-reads the network type on the watcher's executor
 * ({@link CategoryFilterAction} kind 0).
 */
public final class PoolHolder extends BroadcastReceiver {
    public final TexturePool pool;

    public PoolHolder(TexturePool pool) {
        this.pool = pool;
    }

    /**
     * Runs on the main thread, so the re-read is handed to the watcher's executor and onReceive
     * returns quickly.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ((Executor) pool.executor).execute(new CategoryFilterAction(this, 0, context));
    }
}
