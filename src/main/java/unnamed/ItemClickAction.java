package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Message;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

/**
 * Click handler picked by kind; target, first and second hold what that kind works on.
 * 7: the product card of a chat message opens that product.
 * 18: the area field of the delivery form opens the location picker for that contact.
 * 19: the recipients row of a post-history broadcast lists its recipients.
 */
public final class ItemClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public ItemClickAction(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 7: {
                Context context = (Context) target;
                Product product = (Product) first;
                // Without the product in hand, the message's product id is looked up locally.
                if (product == null && second != null && ((Message) second).getProductId() != null) {
                    product = DataManager.getInstance().getProductById(((Message) second).getProductId());
                }
                if (product == null) return;
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("product", product);
                context.startActivity(intent);
                return;
            }
            case 18: {
                ((PlaceOrderSheet) target).selectDeliveryLocation((DeliveryContact) first, (Runnable) second);
                return;
            }
            case 19: {
                PostHistoryAdapter.showRecipients(((PostHistoryViewHolder) target).itemView.getContext(),
                        (com.eltatro.api.dto.ApiDtos.BroadcastHistoryDto) first);
                return;
            }
            default:
                return;
        }
    }
}
