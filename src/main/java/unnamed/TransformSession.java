package unnamed;

/**
 * A running export.
 */
public interface TransformSession {
    /**
     * The export's progress state; when it is available (2) the percentage is put in
     * holder.value.
     */
    int getProgress(Scheduler holder);
}
