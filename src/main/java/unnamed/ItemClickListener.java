package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.models.Message;

/**
 * Taps on a conversation row: kind 7 (the avatar) opens the other person's profile; kind 8 (the
 * row) opens the chat.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Conversation conversation;

    public ItemClickListener(Object owner, int kind, Conversation conversation) {
        this.owner = owner;
        this.kind = kind;
        this.conversation = conversation;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        // Both kinds need the user id; with none, the tap does nothing.
        if (conversation == null || conversation.userId == null) return;
        // Kind 7 opens the profile; every other kind falls through to the chat.
        if (kind == 7) {
            Intent intent = new Intent(context, SellerProfileActivity.class);
            intent.putExtra("seller_id", conversation.userId);
            context.startActivity(intent);
            return;
        }
        // The Talk Now tab (ConversationsFragment, kept in the adapter's topProductId) opens the
        // chat itself; elsewhere the chat opens here with the same extras.
        if (owner instanceof ConversationAdapter
                && ((ConversationAdapter) owner).topProductId instanceof ConversationsFragment) {
            ((ConversationsFragment) ((ConversationAdapter) owner).topProductId).onEvent(conversation);
            return;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("other_user_id", conversation.userId);
        intent.putExtra("other_user_name", conversation.name);
        Message last = conversation.lastMessage;
        // Product extras go along only when the last message has a non-empty product id.
        if (last != null && last.getProductId() != null && !last.getProductId().isEmpty()) {
            intent.putExtra("product_id", last.getProductId());
            intent.putExtra("product_name", last.getProductName());
            intent.putExtra("product_image", last.getProductImage());
        }
        context.startActivity(intent);
    }
}
