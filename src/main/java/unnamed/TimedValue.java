package unnamed;

/** A value with the time (epoch millis) it was taken. */
public final class TimedValue {
    public final Object value;
    public final long timestamp;

    /**
     * The timestamp comes from the caller and is not read from a clock here.
     */
    public TimedValue(Object value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}
