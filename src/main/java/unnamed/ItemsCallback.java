/*
 * Receives an updated item list and an enabled or disabled toggle state.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemsCallback {
    void onItemsUpdated(ArrayList items);

    void onToggle(boolean enabled);
}
