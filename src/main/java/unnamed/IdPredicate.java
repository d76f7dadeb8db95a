package unnamed;

import com.eltatro.models.Message;
import com.eltatro.models.Order;
import com.eltatro.models.Product;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Matches a record by one of its ids, picked by kind: 0 a product's id, 2 a message's
 * conversation id, 4 an order's buyer id.
 */
public final class IdPredicate implements Predicate {
    public final int kind;
    public final String id;

    public IdPredicate(int kind, String id) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public boolean test(Object o) {
        switch (kind) {
            case 0:
                return Objects.equals(((Product) o).getId(), id);
            case 2:
                return Objects.equals(((Message) o).getConversationId(), id);
            default:
                return Objects.equals(((Order) o).getBuyerUserId(), id);
        }
    }
}
