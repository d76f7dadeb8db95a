package unnamed;

/**
 * Schedules the upload of stored events: each transport context that has events is handed to
 * the sink (with the attempt number and whether to force it).
 */
public final class EventUploader {
    /** Schedules an upload for one transport context. */
    public interface Sink {
        /**
         * transportContext is untyped; the sink decides how and when to schedule it.
         */
        void submit(Object transportContext, int attempt, boolean force);
    }

    public final EventStore db;
    public final Sink sink;

    public EventUploader(EventStore db, Sink sink) {
        this.db = db;
        this.sink = sink;
    }
}
