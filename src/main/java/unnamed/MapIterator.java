package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a hash trie depth first, one slot per level in path, and yields what the slots yield.
 * pathIndex is the level of the next entry; hasNext is false once every entry was yielded.
 */
public class MapIterator implements Iterator {
    /** Levels of nodes that use hash bits; the level below them holds colliding pairs. */
    public static final int MAX_HEIGHT = 7;

    public final IteratorSlot[] path;
    public int pathIndex;
    public boolean hasNext = true;

    public MapIterator(MapNode root, IteratorSlot[] path) {
        this.path = path;
        // Only the first bitCount(bitmap) * 2 buffer slots hold key and value pairs; for example,
        // 3 entries cover slots 0 to 5.
        path[0].reset(Integer.bitCount(root.bitmap) * 2, 0, root.buffer);
        this.pathIndex = 0;
        ensureNextEntryIsReady();
    }

    /** The level at or below pathIndex that has the next entry, descending into children; -1 if none. */
    private int moveToNextNodeWithData(int pathIndex) {
        IteratorSlot slot = path[pathIndex];
        if (slot.hasNextKey()) {
            return pathIndex;
        }
        if (slot.hasNextNode()) {
            MapNode node = slot.currentNode();
            // The child at the last hashed level is a collision node. It has no bitmap and its
            // whole buffer is pairs.
            if (pathIndex == MAX_HEIGHT - 1) {
                path[pathIndex + 1].reset(node.buffer.length, 0, node.buffer);
            } else {
                path[pathIndex + 1].reset(Integer.bitCount(node.bitmap) * 2, 0, node.buffer);
            }
            return moveToNextNodeWithData(pathIndex + 1);
        }
        return -1;
    }

    private void ensureNextEntryIsReady() {
        if (path[pathIndex].hasNextKey()) {
            return;
        }
        // Climbs from the current level back to the root. Each used-up level is emptied, and its
        // parent steps past the child it came from.
        for (int i = pathIndex; i >= 0; i--) {
            int result = moveToNextNodeWithData(i);
            // The current child yielded nothing, so try the next child at this level before giving
            // up on it.
            if (result == -1 && path[i].hasNextNode()) {
                path[i].moveToNextNode();
                result = moveToNextNodeWithData(i);
            }
            if (result != -1) {
                pathIndex = result;
                return;
            }
            if (i > 0) {
                path[i - 1].moveToNextNode();
            }
            path[i].reset(0, 0, IteratorSlot.EMPTY_BUFFER);
        }
        // Reached only once the root level is used up as well.
        hasNext = false;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Object next() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        Object result = path[pathIndex].next();
        // The iterator advances after taking the entry, so hasNext is already right before the
        // next call.
        ensureNextEntryIsReady();
        return result;
    }
}
