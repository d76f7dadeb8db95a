/*
 * Function object for back-gesture events, bound to one BackDispatcher, with kind choosing the
 * phase. Kind 0 handles a gesture start: it finds the last enabled callback, cancels any gesture
 * already in progress, stores the new callback as inProgressCallback and calls
 * handleOnBackStarted. Any other kind handles progress: it reuses inProgressCallback or, if that
 * is null, looks up the last enabled callback and calls handleOnBackProgressed without storing it.
 */
package unnamed;

import androidx.activity.BackEventCompat;
import java.util.ListIterator;
import kotlin.Unit;
import kotlin.collections.ArrayDeque;

public final class BackEventHandler extends FunctionBase implements ChildLayoutFunction {
    public final int kind;
    public final BackDispatcher dispatcher;

    public BackEventHandler(BackDispatcher dispatcher, int kind) {
        super(1);
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override public final Object invoke(Object event) {
        switch (this.kind) {
            case 0: {
                BackEventCompat backEvent = (BackEventCompat) event;
                AppUtils.checkNotNull(backEvent, "backEvent");
                BackDispatcher dispatcher = this.dispatcher;
                ArrayDeque callbacks = dispatcher.callbacks;
                // Walks from the tail, so the most recently added enabled callback wins. With [A
                // enabled, B disabled, C enabled] it picks C; with none enabled, callback stays
                // null.
                ListIterator it = callbacks.listIterator(callbacks.size());
                BackCallback callback = null;
                while (it.hasPrevious()) {
                    Object candidate = it.previous();
                    if (((BackCallback) candidate).enabled) {
                        callback = (BackCallback) candidate;
                        break;
                    }
                }
                // The earlier in-progress callback is cancelled before the field is overwritten; a
                // null lookup result is still stored, which clears the slot.
                if (dispatcher.inProgressCallback != null) {
                    dispatcher.cancelInProgress();
                }
                dispatcher.inProgressCallback = callback;
                if (callback != null) {
                    callback.handleOnBackStarted(backEvent);
                }
                return Unit.INSTANCE;
            }
            default: {
                BackEventCompat backEvent1 = (BackEventCompat) event;
                AppUtils.checkNotNull(backEvent1, "backEvent");
                BackDispatcher dispatcher1 = this.dispatcher;
                BackCallback callback1 = dispatcher1.inProgressCallback;
                // A search happens only when no start was recorded, and the callback it finds is
                // not saved into inProgressCallback.
                if (callback1 == null) {
                    ArrayDeque callbacks = dispatcher1.callbacks;
                    ListIterator it = callbacks.listIterator(callbacks.size());
                    while (true) {
                        if (it.hasPrevious()) {
                            Object candidate = it.previous();
                            if (((BackCallback) candidate).enabled) {
                                callback1 = (BackCallback) candidate;
                                break;
                            }
                        } else {
                            callback1 = null;
                            break;
                        }
                    }
                }
                if (callback1 != null) {
                    callback1.handleOnBackProgressed(backEvent1);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
