package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.eltatro.models.Order;
import com.eltatro.models.Review;

import java.util.Objects;

/**
 * Item comparison of the app's lists, picked by kind: 4 orders (same order id), 5 reviews (same
 * review id), 6 buyers (same user and mobile), 7 users list rows (same user); any other kind compares with equals. Contents are the same when the items are equal.
 */
public final class DiffCallback extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public DiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 4:
                // Each kind assumes all items are of its model type; any other item makes the cast
                // throw ClassCastException.
                return Objects.equals(((Order) oldItem).getOrderId(), ((Order) newItem).getOrderId());
            case 5:
                return Objects.equals(((Review) oldItem).getId(), ((Review) newItem).getId());
            case 7:
                return Objects.equals(((UserListItem) oldItem).userId, ((UserListItem) newItem).userId);
            case 6:
                // A buyer is the same row only when user and mobile both match, so one user with
                // two numbers gives two rows.
                return Objects.equals(((BuyerSummary) oldItem).userId, ((BuyerSummary) newItem).userId)
                        && Objects.equals(((BuyerSummary) oldItem).mobile, ((BuyerSummary) newItem).mobile);
            default:
                return Objects.equals(oldItem, newItem);
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // The models' equals decides whether a row is rebound.
        return Objects.equals(oldItem, newItem);
    }
}
