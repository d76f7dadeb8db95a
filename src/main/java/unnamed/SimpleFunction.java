package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Message;
import com.eltatro.models.Order;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * DataManager's small functions, picked by kind: 1 an order's time, 2 and 3 a new list for a map
 * key, 4 a message's time, 14 the items of one server page.
 */
public final class SimpleFunction implements Function {
    public final int kind;

    public SimpleFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        // Cases 2 and 3 ignore their argument. Each call gives a fresh, empty list, so no two map
        // keys share one.
        switch (kind) {
            case 1:
                return ((Order) o).getTimestamp();
            case 2:
            case 3:
                return new ArrayList<>();
            case 4:
                return ((Message) o).getTimestamp();
            case 14:
                // The page content is copied into a new list that the caller may change.
                return new ArrayList<>(((ApiDtos.PageResponse) o).content());
            default:
                // Any other kind returns its input unchanged.
                return o;
        }
    }
}
