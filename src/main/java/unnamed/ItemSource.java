package unnamed;

import java.util.List;

/** Holds a list of items that can be looked up by index. */
public interface ItemSource {
    /**
     * Raw List, so the element type is unchecked and callers cast what they read.
     */
    List getItems();
}
