/*
 * Makes an ObjectPool usable from several threads by running acquire and release under one private
 * lock. release checks the instance for null before taking the lock.
 */
package unnamed;

public final class SynchronizedPool extends ObjectPool {
    public final Object lock;

    public SynchronizedPool(int i) {
        super(i);
        this.lock = new Object();
    }

    @Override
    public final boolean release(Object obj) {
        boolean release;
        AppUtils.checkNotNull(obj, "instance");
        synchronized (this.lock) {
            release = super.release(obj);
        }
        return release;
    }

    @Override
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }
}
