package unnamed;

/** Something stamped with a time (epoch millis). */
public interface TimestampSource {
    /**
     * Epoch millis, the same unit as TimedValue and TimeSource.
     */
    long getTimestamp();
}
