package unnamed;

import android.util.Log;

import com.eltatro.utils.PendingListingStore;
import com.eltatro.widgets.FreePostCountdownView;

import java.util.concurrent.CountDownLatch;

/**
 * Small Runnables picked by kind: 7 the free-post countdown view's next tick, 15 counts a waiting
 * sync latch down, 16 the pending listings store's delayed save (then its panels are redrawn),
 * 17 the order sheet's delivery views after the location was picked, 22 the listing form's fields
 * after its category or attributes changed.
 */
public final class CountdownTicker implements Runnable {
    public final int kind;
    public final Object target;

    public CountdownTicker(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((FreePostCountdownView) target).tick();
                return;
            case 15:
                ((CountDownLatch) target).countDown();
                return;
            case 16: {
                PendingListingStore store = (PendingListingStore) target;
                // The flag, the timestamp and the write are changed under the store's lock,
                // together with whatever else the store guards with it.
                synchronized (store) {
                    // Cleared first, so a change made after this save schedules a new one.
                    store.saveScheduled = false;
                    store.lastSaveTime = System.currentTimeMillis();
                    // apply writes to disk in the background; the in-memory preferences change at
                    // once.
                    store.prefs.edit().putString("jobs", store.gson.toJson(store.jobs)).apply();
                }
                // Panels are redrawn outside the lock, after the save was queued.
                for (Object panel : store.listeners) ((UploadsPanel) panel).bind();
                return;
            }
            case 17:
                ((PlaceOrderSheet) target).updateDeliveryViews();
                return;
            case 22:
                ((ProductFormController) target).refreshFields();
                return;
            default:
                // Unknown kinds are only logged and otherwise do nothing.
                Log.w("CountdownTicker", "no action for kind " + kind);
        }
    }
}
