/*
 * Holds one SessionInfo reference, fixed at construction in a final field.
 */
package unnamed;

public final class SessionHolder {
    public final SessionInfo session;

    public SessionHolder(SessionInfo session) {
        this.session = session;
    }
}
