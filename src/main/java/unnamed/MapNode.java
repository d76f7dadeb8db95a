package unnamed;

import java.util.Arrays;

/**
 * One immutable node of a hash trie. Each level takes five bits of the key's hash. The buffer holds
 * the node's own entries first, as key and value pairs in bit order, then its child nodes, the
 * child of the lowest bit last. bitmap marks the bits that hold an entry, nodeBitmap those that
 * hold a child. Below the last level (shift over 30) a node holds only pairs whose whole hashes
 * collide, and is searched linearly.
 */
public final class MapNode {
    /**
     * Hashed levels use shifts 0, 5, ..., 30, seven in all. The next shift, 35, marks a collision
     * node.
     */
    public static final int MAX_SHIFT = 30;
    public static final MapNode EMPTY_NODE = new MapNode(0, 0, new Object[0]);

    public final int bitmap;
    public final int nodeBitmap;
    public final Object[] buffer;

    public MapNode(int bitmap, int nodeBitmap, Object[] buffer) {
        this.bitmap = bitmap;
        this.nodeBitmap = nodeBitmap;
        this.buffer = buffer;
    }

    /** The five bits of the hash that the level at this shift uses. */
    public static int indexSegment(int hash, int shift) {
        // For example, hash 42 at shift 5 gives (42 >> 5) & 31 = 1. The shift is arithmetic, so at
        // 30 a negative hash sets the sign-extended bits.
        return (hash >> shift) & 31;
    }

    public boolean hasEntry(int bit) {
        return (bitmap & bit) != 0;
    }

    public boolean hasNode(int bit) {
        return (nodeBitmap & bit) != 0;
    }

    /** Where the key of the entry at this bit is in the buffer; its value follows it. */
    public int entryIndex(int bit) {
        // Counts the entries at lower bits. For example, bitmap 0b1011 and bit 0b1000 give 2 * 2 =
        // 4.
        return 2 * Integer.bitCount(bitmap & (bit - 1));
    }

    /** Where the child at this bit is in the buffer. */
    public int nodeIndex(int bit) {
        // Children fill the buffer from its end. For example, length 7 with one child at a lower
        // bit gives index 5.
        return buffer.length - 1 - Integer.bitCount(nodeBitmap & (bit - 1));
    }

    public MapNode nodeAt(int index) {
        return (MapNode) buffer[index];
    }

    public boolean contains(int hash, int shift, Object key) {
        if (shift > MAX_SHIFT) {
            return collisionIndex(key) != -1;
        }
        int bit = 1 << indexSegment(hash, shift);
        if (hasEntry(bit)) {
            // A bit holds one entry, so an entry with another key here means the key is absent.
            return equal(key, buffer[entryIndex(bit)]);
        }
        if (hasNode(bit)) {
            return nodeAt(nodeIndex(bit)).contains(hash, shift + 5, key);
        }
        return false;
    }

    /** The value of the key, or null when it is not here. */
    public Object find(int hash, int shift, Object key) {
        if (shift > MAX_SHIFT) {
            int i = collisionIndex(key);
            return i == -1 ? null : buffer[i + 1];
        }
        int bit = 1 << indexSegment(hash, shift);
        if (hasEntry(bit)) {
            int i = entryIndex(bit);
            // A stored null value reads the same as a missing key; contains tells the two apart.
            return equal(key, buffer[i]) ? buffer[i + 1] : null;
        }
        if (hasNode(bit)) {
            return nodeAt(nodeIndex(bit)).find(hash, shift + 5, key);
        }
        return null;
    }

    /**
     * Puts the key with the value. Null when the key already has that same value; otherwise a holder
     * of the new node (payload) and how much the size grew, 0 or 1 (value).
     */
    public VariantHolder insert(Object key, int hash, Object value, int shift) {
        if (shift > MAX_SHIFT) {
            int i = collisionIndex(key);
            if (i != -1) {
                // Values are compared by identity, so an equal but distinct value still makes a
                // new node.
                if (buffer[i + 1] == value) {
                    return null;
                }
                Object[] copy = buffer.clone();
                copy[i + 1] = value;
                return result(new MapNode(0, 0, copy), 0);
            }
            // A new key goes at the end of the collision node.
            Object[] copy = Arrays.copyOf(buffer, buffer.length + 2);
            copy[buffer.length] = key;
            copy[buffer.length + 1] = value;
            return result(new MapNode(0, 0, copy), 1);
        }
        int bit = 1 << indexSegment(hash, shift);
        if (hasEntry(bit)) {
            int i = entryIndex(bit);
            Object oldKey = buffer[i];
            if (equal(key, oldKey)) {
                if (buffer[i + 1] == value) {
                    return null;
                }
                Object[] copy = buffer.clone();
                copy[i + 1] = value;
                return result(new MapNode(bitmap, nodeBitmap, copy), 0);
            }
            // Two keys share this bit: both move down into a new child.
            Object oldValue = buffer[i + 1];
            // The old key's hash comes from hashCode, with 0 for null. The new key's hash must be
            // made the same way, or the two split at the wrong level.
            MapNode child = pair(oldKey == null ? 0 : oldKey.hashCode(), oldKey, oldValue, hash, key, value, shift + 5);
            // Removing the pair shifts every later slot, children included, two places left.
            Object[] copy = removePair(buffer, i);
            int newNodeBitmap = nodeBitmap | bit;
            // The children of lower bits stay after the new child.
            copy = insertAt(copy, copy.length - Integer.bitCount(newNodeBitmap & (bit - 1)), child);
            // XOR clears the bit, which is known to be set here.
            return result(new MapNode(bitmap ^ bit, newNodeBitmap, copy), 1);
        }
        if (hasNode(bit)) {
            int i = nodeIndex(bit);
            // Null from below means nothing changed; it is passed up so no node is copied.
            VariantHolder inserted = nodeAt(i).insert(key, hash, value, shift + 5);
            if (inserted == null) {
                return null;
            }
            Object[] copy = buffer.clone();
            copy[i] = inserted.payload;
            return result(new MapNode(bitmap, nodeBitmap, copy), inserted.value);
        }
        // With neither an entry nor a child here, the pair slots in among the entries in bit
        // order, ahead of the children.
        int i = entryIndex(bit);
        Object[] copy = new Object[buffer.length + 2];
        System.arraycopy(buffer, 0, copy, 0, i);
        copy[i] = key;
        copy[i + 1] = value;
        System.arraycopy(buffer, i, copy, i + 2, buffer.length - i);
        return result(new MapNode(bitmap | bit, nodeBitmap, copy), 1);
    }

    /** This node without the key; the same node when the key is not here. */
    public MapNode remove(int hash, Object key, int shift) {
        if (shift > MAX_SHIFT) {
            int i = collisionIndex(key);
            // A collision node keeps its other pairs, even just one; it is never folded back into
            // its parent.
            return i == -1 ? this : new MapNode(0, 0, removePair(buffer, i));
        }
        int bit = 1 << indexSegment(hash, shift);
        if (hasEntry(bit)) {
            int i = entryIndex(bit);
            if (!equal(key, buffer[i])) {
                return this;
            }
            return new MapNode(bitmap ^ bit, nodeBitmap, removePair(buffer, i));
        }
        if (hasNode(bit)) {
            int i = nodeIndex(bit);
            MapNode child = nodeAt(i);
            MapNode newChild = child.remove(hash, key, shift + 5);
            if (newChild == child) {
                return this;
            }
            // An emptied child is dropped and its bit cleared. A child left with one entry stays a
            // child.
            if (newChild.buffer.length == 0) {
                Object[] copy = new Object[buffer.length - 1];
                System.arraycopy(buffer, 0, copy, 0, i);
                System.arraycopy(buffer, i + 1, copy, i, buffer.length - i - 1);
                return new MapNode(bitmap, nodeBitmap ^ bit, copy);
            }
            Object[] copy = buffer.clone();
            copy[i] = newChild;
            return new MapNode(bitmap, nodeBitmap, copy);
        }
        return this;
    }

    private int collisionIndex(Object key) {
        for (int i = 0; i < buffer.length; i += 2) {
            if (equal(key, buffer[i])) {
                return i;
            }
        }
        return -1;
    }

    private static MapNode pair(int hash1, Object key1, Object value1, int hash2, Object key2, Object value2, int shift) {
        if (shift > MAX_SHIFT) {
            // Past the last level the two hashes agree in every used bit, so both pairs share one
            // collision node.
            return new MapNode(0, 0, new Object[] {key1, value1, key2, value2});
        }
        int bit1 = 1 << indexSegment(hash1, shift);
        int bit2 = 1 << indexSegment(hash2, shift);
        if (bit1 != bit2) {
            // compareUnsigned orders 1 << 31, which is negative as an int, after every lower bit.
            Object[] buffer = Integer.compareUnsigned(bit1, bit2) < 0
                    ? new Object[] {key1, value1, key2, value2}
                    : new Object[] {key2, value2, key1, value1};
            return new MapNode(bit1 | bit2, 0, buffer);
        }
        MapNode child = pair(hash1, key1, value1, hash2, key2, value2, shift + 5);
        // While the segments match, each level gets a node with just one child, until the hashes
        // differ.
        return new MapNode(0, bit1, new Object[] {child});
    }

    private static Object[] insertAt(Object[] array, int index, Object element) {
        Object[] copy = new Object[array.length + 1];
        System.arraycopy(array, 0, copy, 0, index);
        copy[index] = element;
        System.arraycopy(array, index, copy, index + 1, array.length - index);
        return copy;
    }

    private static Object[] removePair(Object[] array, int index) {
        Object[] copy = new Object[array.length - 2];
        System.arraycopy(array, 0, copy, 0, index);
        System.arraycopy(array, index + 2, copy, index, array.length - index - 2);
        return copy;
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static VariantHolder result(MapNode node, int sizeDelta) {
        // Variant 18: the result of a trie insert.
        return new VariantHolder(sizeDelta, 18, node);
    }
}
