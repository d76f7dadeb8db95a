package unnamed;

import androidx.media3.common.Format;

import java.util.concurrent.Executor;

/**
 * A registered listener with the executor its callbacks run on, and the format of the stream it
 * listens to.
 */
public final class ListenerEntry {
    public final EventListener listener;
    public final Executor executor;
    public Format format;

    public ListenerEntry(EventListener listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
