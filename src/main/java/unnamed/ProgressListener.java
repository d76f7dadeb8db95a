package unnamed;

/** Hears the progress of a media session: bytes loaded, the duration once known, cancellation. */
public interface ProgressListener {
    /**
     * value is the number of bytes loaded so far.
     */
    void onProgress(long value);

    void onDurationKnown(long value);

    void onCancelled();
}
