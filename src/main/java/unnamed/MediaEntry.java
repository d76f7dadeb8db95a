package unnamed;

/**
 * One item of a media sequence: where it is and how long it plays (microseconds, -1 unknown).
 */
public final class MediaEntry {
    public final String uri;
    /**
     * In microseconds; -1 means unknown, so check for it before adding durations.
     */
    public final long durationUs;

    public MediaEntry(String uri, long durationUs) {
        this.uri = uri;
        this.durationUs = durationUs;
    }
}
