package unnamed;

import android.os.Handler;

/**
 * Pairs a handler with the callback it serves.
 */
public final class HandlerHolder {

    /**
     * Both fields are mutable and stay null until assigned.
     */
    public Handler handler;

    public HandlerCallback callback;
}
