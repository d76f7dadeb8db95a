package unnamed;

/** A session that is open and waits to be closed. */
public interface SessionHandle {
}
