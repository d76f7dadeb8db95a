package unnamed;

/** Where a Client logs its events. */
public interface EventLogger {
}
