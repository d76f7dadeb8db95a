package unnamed;

/**
 * A claim on a pooled resource: the pool, the id of the resource wanted, and whether it has been
 * taken.
 */
public final class PooledRequest {
    public final ResourcePool pool;
    public final int keyId;
    /**
     * false until markAcquired sets it; it can also be set back to false.
     */
    public boolean acquired;

    public PooledRequest(ResourcePool pool, int keyId) {
        this.pool = pool;
        this.keyId = keyId;
    }

    public void markAcquired(boolean acquired) {
        this.acquired = acquired;
    }
}
