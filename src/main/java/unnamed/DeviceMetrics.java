package unnamed;

/** The state of the device at the time of a report. */
public abstract class DeviceMetrics {
}
