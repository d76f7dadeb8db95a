package unnamed;

import com.eltatro.models.Message;

/**
 * What a conversation is about for the viewer: role 1 the viewer buys, 2 the viewer sells, 3
 * neither; the product last talked about; whose turn it is (1 the viewer's); the newest message.
 */
public final class ConversationThread {
    /**
     * Starts at 3, neither side, until a buy or sell role is set.
     */
    public int role = 3;
    public String productId;
    public String productName;
    public String productImage;
    public long lastActivityAt;
    /** 1 when the other person wrote last and waits for the viewer, else 2. */
    public int turn;
    public Message lastMessage;
}
