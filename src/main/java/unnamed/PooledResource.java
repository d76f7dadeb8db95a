package unnamed;

import java.io.Closeable;

/**
 * A resource taken from a pool; closing it gives it back.
 */
public final class PooledResource implements Closeable {
    public final ResourcePool pool;
    public final int id;
    public final Object value;

    public PooledResource(ResourcePool pool, int id, Object value) {
        this.pool = pool;
        this.id = id;
        this.value = value;
    }

    @Override
    public void close() {
        // Gives back this exact instance. Closing twice calls release twice.
        pool.release(this);
    }
}
