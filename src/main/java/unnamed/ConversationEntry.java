package unnamed;

/** One conversation row's keys: first is the conversation id, second the other user's id. */
public final class ConversationEntry {
    public final String first;
    public final String second;

    /**
     * Order matters: conversation id first, other user's id second.
     */
    public ConversationEntry(String conversationId, String otherUserId) {
        this.first = conversationId;
        this.second = otherUserId;
    }
}
