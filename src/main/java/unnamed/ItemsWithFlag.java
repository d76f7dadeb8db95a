/*
 * Pairs a list of items with an enabled flag, both fixed at construction, with the list reference
 * stored as given.
 */
package unnamed;

import java.util.List;

public final class ItemsWithFlag {
    public final List items;
    public final boolean enabled;
    public ItemsWithFlag(List items, boolean enabled) {
        this.items = items;
        this.enabled = enabled;
    }
}
