package unnamed;

import com.eltatro.models.Message;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.HashMap;
import java.util.List;

/**
 * Threads of the viewer's conversations by conversation id: the role the viewer plays, the
 * product the conversation is about and whose turn it is, worked out from the stored messages,
 * products and orders.
 */
public final class MatchGroups {
    public final HashMap<String, ConversationThread> threads = new HashMap<>();

    public static MatchGroups build(List conversations, String myUserId) {
        MatchGroups groups = new MatchGroups();
        // Without a viewer no role or turn can be told, so the result is empty.
        if (myUserId == null) return groups;
        DataManager dm = DataManager.getInstance();
        List<Order> orders = dm.loadOrders();
        for (Conversation conversation : (List<Conversation>) conversations) {
            // Conversations with no last message get no thread.
            if (conversation == null || conversation.lastMessage == null) continue;
            ConversationThread thread = new ConversationThread();
            thread.lastMessage = conversation.lastMessage;
            thread.lastActivityAt = conversation.lastMessage.getTimestamp();
            // Turn is 2 when the viewer sent the last message, and 1 otherwise.
            thread.turn = myUserId.equals(conversation.lastMessage.getSenderId()) ? 2 : 1;
            // The newest message that names a product says what the conversation is about.
            Message about = null;
            Message first = null;
            for (Message m : dm.getConversationMessages(conversation.id)) {
                // With >=, a later message with an equal timestamp replaces about. With <, first
                // keeps the earliest, and ties go to the one met first.
                if (m.getProductId() != null && (about == null || m.getTimestamp() >= about.getTimestamp())) about = m;
                if (m.getProductId() != null && (first == null || m.getTimestamp() < first.getTimestamp())) first = m;
            }
            if (about != null) {
                thread.productId = about.getProductId();
                thread.productName = about.getProductName();
                thread.productImage = about.getProductImage();
                Product product = dm.getProductById(about.getProductId());
                if (product != null) {
                    // Role is 2 when the viewer owns the product, and 1 otherwise.
                    thread.role = myUserId.equals(product.getOwnerId()) ? 2 : 1;
                } else {
                    // Whoever first asked about the product is the buyer.
                    thread.role = myUserId.equals(first.getSenderId()) ? 1 : 2;
                }
            } else {
                // Without a product, an order between the two tells the roles.
                for (Order order : orders) {
                    // The first order linking the viewer and the other user decides the role. With
                    // no such order, the role stays unset.
                    if (myUserId.equals(order.getBuyerUserId()) && conversation.userId != null
                            && conversation.userId.equals(order.getOwnerId())) {
                        thread.role = 1;
                        break;
                    }
                    if (myUserId.equals(order.getOwnerId()) && conversation.userId != null
                            && conversation.userId.equals(order.getBuyerUserId())) {
                        thread.role = 2;
                        break;
                    }
                }
            }
            // A repeated conversation id keeps the thread built last.
            groups.threads.put(conversation.id, thread);
        }
        return groups;
    }
}
