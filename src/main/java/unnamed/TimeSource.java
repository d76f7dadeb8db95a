package unnamed;

/** The current time, in epoch millis (replaceable in tests). */
public interface TimeSource {
    /**
     * Returns epoch millis, comparable with TimedValue timestamps.
     */
    long getCurrentTimeMillis();
}
