package unnamed;

/** A session that a SessionHolder holds. */
public class SessionInfo {
}
