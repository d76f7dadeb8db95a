package unnamed;

/** Base of a batch of log requests (BatchedLogRequest holds the list). */
public abstract class If {
}
