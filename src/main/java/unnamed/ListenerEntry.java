package unnamed;

import androidx.media3.common.Format;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * A registered listener with the executor its callbacks run on, and the format of the stream it
 * listens to.
 */
public final class ListenerEntry {
    public final EventListener listener;
    public final Executor executor;
    /**
     * Mutable, unlike listener and executor, and null until set.
     */
    public Format format;
    /** The listener held weakly, for entries that must not keep it alive (TexturePool's network-type listeners). */
    public WeakReference<Object> listenerRef;

    /**
     * listenerRef stays null here; only entries that must hold their listener weakly set it.
     */
    public ListenerEntry(EventListener listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
