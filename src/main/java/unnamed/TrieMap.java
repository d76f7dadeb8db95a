package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A mutable map over a hash trie. Each change replaces root with a new trie and counts up
 * modCount, so iterators can tell that the map changed under them.
 */
public final class TrieMap extends AbstractMap {
    public MapNode root;
    public int size;
    public int modCount;

    public TrieMap(MapNode root, int size) {
        this.root = root;
        this.size = size;
    }

    private static int hash(Object key) {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean containsKey(Object key) {
        return root.contains(hash(key), 0, key);
    }

    @Override
    public Object get(Object key) {
        return root.find(hash(key), 0, key);
    }

    @Override
    public Object put(Object key, Object value) {
        int hash = hash(key);
        Object old = root.find(hash, 0, key);
        VariantHolder inserted = root.insert(key, hash, value, 0);
        // Null when the key already has that same value: nothing changes.
        if (inserted != null) {
            root = (MapNode) inserted.payload;
            size += inserted.value;
            modCount++;
        }
        return old;
    }

    @Override
    public Object remove(Object key) {
        int hash = hash(key);
        Object old = root.find(hash, 0, key);
        MapNode newRoot = root.remove(hash, key, 0);
        if (newRoot != root) {
            root = newRoot;
            size--;
            modCount++;
        }
        return old;
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new EntryIterator(TrieMap.this);
            }

            @Override
            public int size() {
                return size;
            }
        };
    }
}
