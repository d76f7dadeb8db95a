/*
 * Iterator over a TrieMap that adds fail-fast checks and removal to TrieIterator's walk. path
 * holds one slot per trie level. next records the key under the current slot before advancing, and
 * remove deletes that key through the map. When elements remain, remove first rebuilds path from
 * the map's new root down to the next key using resetPath. It then resyncs expectedModCount, so
 * the iterator's own removal is not treated as concurrent change.
 */
package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public class TrieMapIterator extends TrieIterator {

    public final TrieMap map;
    public boolean canRemove = false;
    public Object lastKey;
    public int expectedModCount;

    public TrieMapIterator(TrieMap trieMap, IteratorSlot[] iteratorSlotArr) {
        super(trieMap.root, iteratorSlotArr);
        map = trieMap;
        // Snapshot of modCount. Any map change not made through this iterator's remove makes next
        // throw ConcurrentModificationException.
        this.expectedModCount = trieMap.modCount;
    }

    /**
     * Rebuilds the iteration path from the given node down to the entry holding the key.
     */
    public final void resetPath(int hash, MapNode node, Object key, int level) {
        // Each level consumes 5 hash bits, so level 7 (35 > 30) is the collision level. There the
        // node buffer holds key/value pairs, and the scan steps by 2 until the key matches. Level
        // 6 (30) still branches on a hash segment.
        if (level * 5 > 30) {
            this.path[level].reset(node.buffer.length, 0, node.buffer);
            while (!AppUtils.areEqual(this.path[level].buffer[this.path[level].index], key)) {
                this.path[level].index += 2;
            }
            this.pathIndex = level;
            return;
        }
        int bit = 1 << MapNode.indexSegment(hash, level * 5);
        if (node.hasEntry(bit)) {
            int entryIndex = node.entryIndex(bit);
            // Entries take 2 slots per bitmap bit, so the slot size is bitCount * 2. The path
            // stops at this level, pointing at the entry.
            this.path[level].reset(Integer.bitCount(node.bitmap) * 2, entryIndex, node.buffer);
            this.pathIndex = level;
            return;
        }
        // Otherwise the bit leads to a child node: this level records the node index and the
        // search continues one level down.
        int nodeIndex = node.nodeIndex(bit);
        MapNode child = node.nodeAt(nodeIndex);
        this.path[level].reset(Integer.bitCount(node.bitmap) * 2, nodeIndex, node.buffer);
        resetPath(hash, child, key, level + 1);
    }

    @Override
    public final Object next() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (!this.hasNext) {
            throw new NoSuchElementException();
        }
        IteratorSlot iteratorSlot = this.path[this.pathIndex];
        // The key is read before super.next moves the slot, so lastKey belongs to the element
        // being returned.
        this.lastKey = iteratorSlot.buffer[iteratorSlot.index];
        this.canRemove = true;
        return super.next();
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        // The next key is captured before removal because removing can reshape the trie; the path
        // is then rebuilt down to that key. A null key hashes to 0.
        if (this.hasNext) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            IteratorSlot iteratorSlot = this.path[this.pathIndex];
            Object currentKey = iteratorSlot.buffer[iteratorSlot.index];
            Object removedKey = this.lastKey;
            TypeIntrinsics.asMutableMap(this.map).remove(removedKey);
            resetPath(currentKey != null ? currentKey.hashCode() : 0, this.map.root, currentKey, 0);
        } else {
            Object removedKey = this.lastKey;
            TypeIntrinsics.asMutableMap(this.map).remove(removedKey);
        }
        // Clearing canRemove allows only one remove per call to next.
        this.lastKey = null;
        this.canRemove = false;
        this.expectedModCount = this.map.modCount;
    }
}
