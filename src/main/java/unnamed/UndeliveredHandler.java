package unnamed;

/** Told about each message left unhandled when its AnimationStateHolder's (kind 12) scope ends. */
public interface UndeliveredHandler {
    /**
     * Called once for each leftover message, along with the given Throwable.
     */
    void onUndelivered(Object message, Throwable cause);
}
