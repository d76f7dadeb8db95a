/*
 * Immutable hash map over a MapNode tree. Lookups hash the key, using 0 for null, and search from
 * the root at depth 0; put returns either this map or a new one built on the updated tree. The
 * size is tracked separately and is what the entry set reports.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

public class IntCountMap extends AbstractReadOnlyMap {
    public static final IntCountMap EMPTY = new IntCountMap(MapNode.EMPTY_NODE, 0);
    public final MapNode root;
    public final int size;

    public IntCountMap(MapNode mapNode, int i) {
        this.root = mapNode;
        this.size = i;
    }

    public final IntCountMap put(Object obj, MapValue value) {
        int i;
        if (obj != null) {
            i = obj.hashCode();
        } else {
            i = 0;
        }
        VariantHolder insert = this.root.insert(obj, i, value, 0);
        // A null insert result means nothing changed, so the same instance is returned; otherwise
        // the new size adds the count reported by the insert.
        if (insert == null) {
            return this;
        }
        return new IntCountMap((MapNode) insert.payload, this.size + insert.value);
    }

    @Override
    public boolean containsKey(Object obj) {
        int i;
        if (obj != null) {
            i = obj.hashCode();
        } else {
            i = 0;
        }
        return this.root.contains(i, 0, obj);
    }

    @Override
    public Object get(Object obj) {
        int i;
        if (obj != null) {
            i = obj.hashCode();
        } else {
            i = 0;
        }
        return this.root.find(i, 0, obj);
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                // Each iterator gets its own eight slot states, so two iterators never share
                // traversal state.
                IteratorSlot[] slots = new IteratorSlot[8];
                for (int i = 0; i < 8; i++) {
                    slots[i] = new SlotState(1);
                }
                return new MapIterator(root, slots);
            }

            @Override
            public int size() {
                return size;
            }
        };
    }
}
