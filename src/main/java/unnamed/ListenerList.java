package unnamed;

import java.util.ArrayList;

/** The listeners attached to an Identity. */
public final class ListenerList extends ArrayList<Object> {
    public ListenerList(int initialCapacity) {
        super(initialCapacity);
    }

    /** Notes event id as handed to the listener in this round (-1 is no event). */
    public void cancel(int id) {
        // The id is boxed and added as an element of this same list.
        add(id);
    }
}
