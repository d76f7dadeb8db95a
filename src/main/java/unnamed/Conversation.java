package unnamed;

import com.eltatro.models.Message;

/**
 * One chat thread as DataManager.buildConversations builds it from the stored messages: the
 * conversation id, the other participant, the newest message and the unread count.
 */
public final class Conversation {
    public final String id;
    public final String userId;
    public final String name;
    /**
     * May be null; onEvent then opens the chat without product extras.
     */
    public final Message lastMessage;
    /**
     * Rows with zero or a negative count are treated as read by the Unread filter.
     */
    public final int unreadCount;

    public Conversation(String id, String userId, String name, Message lastMessage, int unreadCount) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }
}
