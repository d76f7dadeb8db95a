/*
 * A RandomAccess List that adds a slice method taking a capacity.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList extends List, RandomAccess {
   RandomAccessList slice(int capacity);
}
