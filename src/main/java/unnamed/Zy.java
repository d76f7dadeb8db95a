package unnamed;

/** A session that a SessionMetricsSource prepares or opens for a format. */
public interface Zy {
}
