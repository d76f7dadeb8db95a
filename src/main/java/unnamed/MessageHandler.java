package unnamed;

/** Handles the messages sent to an AnimationStateHolder (kind 12), one at a time, in order. */
public interface MessageHandler {
    /**
     * Calls never overlap and they follow the order the messages were sent in.
     */
    void handle(Object message);
}
