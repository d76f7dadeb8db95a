package unnamed;

import java.util.ArrayList;

/**
 * Holds two separate mutable lists, both created empty per instance.
 */
public final class PendingLists {
    public final ArrayList addedItems = new ArrayList();
    public final ArrayList removedItems = new ArrayList();
}
