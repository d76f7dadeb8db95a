package unnamed;

import com.eltatro.models.Order;

/** An order row was tapped. */
public interface OrderSelectListener {
    /**
     * Receives the tapped row's order as the list holds it.
     */
    void onOrderSelected(Order order);
}
