/*
 * Implements a read-only set whose membership and size come from an IntCountMap. Iteration starts
 * at root and walks the same map. The EMPTY instance uses the end-of-chain marker as both root and
 * owner token, over the empty map.
 */
package unnamed;

import java.util.Iterator;

public final class PersistentSet extends AbstractSetBase implements SetInterface {
    public static final PersistentSet EMPTY;
    public final Object ownerToken;
    public final IntCountMap map;
    public final Object root;

    static {
        EndOfChain marker = EndOfChain.INSTANCE;
        EMPTY = new PersistentSet(marker, marker, IntCountMap.EMPTY);
    }

    public PersistentSet(Object rootNode, Object ownerToken, IntCountMap map) {
        root = rootNode;
        this.ownerToken = ownerToken;
        this.map = map;
    }

    @Override
    public final int getSize() {
        IntCountMap map = this.map;
        map.getClass();
        return map.size;
    }

    @Override
    public final boolean contains(Object o) {
        return map.containsKey(o);
    }

    @Override
    public final Iterator iterator() {
        // The owner token is not passed to the iterator; only root and map are.
        return new PersistentSetIterator(root, map);
    }
}
