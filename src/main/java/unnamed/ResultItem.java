package unnamed;

/** A result handed to a ResultSink. */
public interface ResultItem {
}
