package unnamed;

import java.util.List;

/** Answer of DataManager.fetchConversation: the conversation's messages, or an error message. */
public interface ConversationListener {
    void onMessages(List messages);

    /**
     * Empty by default, so a listener that only needs the messages can ignore errors.
     */
    default void onError(String message) {
    }
}
