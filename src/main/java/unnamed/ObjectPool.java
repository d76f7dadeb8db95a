package unnamed;

import androidx.core.util.Pools;

/** A fixed-size pool of reusable instances (androidx SimplePool); SynchronizedPool locks around it. */
public class ObjectPool extends Pools.SimplePool<Object> {
    /**
     * SimplePool rejects a size of zero or less, and it takes no locks.
     */
    public ObjectPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
