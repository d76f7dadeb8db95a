package unnamed;

/** A stamp of when a piece of work was taken: the media time in microseconds (or unset). */
public interface ExecutableTask {
    long timeUs();

    /** The stamp for metadata delivered at that media time. */
    static ExecutableTask of(MetadataEvent event, long timeUs) {
        // The event is not kept; only timeUs goes into the stamp.
        return () -> timeUs;
    }
}
