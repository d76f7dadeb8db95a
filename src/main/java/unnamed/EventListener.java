/*
 * Single-method callback that hands a Conversation to its implementer.
 */
package unnamed;

public interface EventListener {
    void onEvent(Conversation conversation);
}
