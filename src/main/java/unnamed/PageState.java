package unnamed;

import java.util.ArrayList;

/**
 * One fragment of a loader: whether it has loaded, and the pages it holds.
 */
public final class PageState {
    public boolean loaded;
    /**
     * A raw list that starts empty, so any element type may be added.
     */
    public final ArrayList pages = new ArrayList();
}
