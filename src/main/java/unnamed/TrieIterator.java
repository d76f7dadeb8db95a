package unnamed;

/** Iterator over the trie of a mutable TrieMap. */
public class TrieIterator extends MapIterator {
    /**
     * Passes root and path on to MapIterator unchanged.
     */
    public TrieIterator(MapNode root, IteratorSlot[] path) {
        super(root, path);
    }
}
