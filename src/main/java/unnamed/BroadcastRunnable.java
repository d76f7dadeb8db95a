package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.Collections;

/**
 * Tells a broadcast listener its outcome on the main thread: kinds 0 (no post credits) and 1 (the
 * request failed) pass the message to onError, kind 2 passes the server's answer to
 * onBroadcastSent.
 */
public final class BroadcastRunnable implements Runnable {
    public final BroadcastCallback listener;
    public final Object value;
    public final int kind;

    public BroadcastRunnable(BroadcastCallback listener, Object value, int kind) {
        this.listener = listener;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // With no listener, the outcome is dropped.
        if (listener == null) return;
        if (kind == 2) {
            ApiDtos.BroadcastResponse response = (ApiDtos.BroadcastResponse) value;
            listener.onBroadcastSent(response.recipientCount,
                    response.skipped != null ? response.skipped : Collections.emptyList());
            return;
        }
        // Every kind other than 2 ends here, so value must then be a String.
        listener.onError((String) value);
    }
}
