/*
 * Pairs a list with an index into it; hasNext is true while position is below the size. The
 * one-argument constructor starts at 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListCursor {

    public int position;
    public final List items;

    public ListCursor(int position, List items) {
        this.position = position;
        this.items = items;
    }
    public ListCursor(ArrayList items) {
        this.items = items;
    }

    public boolean hasNext() {
        return position < items.size();
    }
}
