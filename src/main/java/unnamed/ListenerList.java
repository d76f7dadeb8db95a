package unnamed;

import java.util.ArrayList;

/** The listeners attached to an Identity. */
public final class ListenerList extends ArrayList<Object> {
    public ListenerList(int initialCapacity) {
        super(initialCapacity);
    }
}
