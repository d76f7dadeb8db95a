/*
 * Memoises a supplier with double-checked locking: the first get calls the source once under the
 * lock, and every later call returns the cached value.
 */
package unnamed;

/** A provider that asks its source once and then keeps giving that same value. */
public final class ScopedProvider implements Supplier {
    private final Supplier source;
    /**
     * volatile makes the value written before created is set visible to threads that read created
     * without taking the lock.
     */
    private volatile boolean created;
    private Object value;

    private ScopedProvider(Supplier source) {
        this.source = source;
    }

    public static ScopedProvider of(Supplier source) {
        // Wrapping an existing ScopedProvider returns it unchanged, so no second caching layer is
        // added.
        return source instanceof ScopedProvider ? (ScopedProvider) source : new ScopedProvider(source);
    }

    public static ScopedProvider of(java.util.function.Supplier source) {
        return new ScopedProvider(source::get);
    }

    @Override
    public Object get() {
        if (!created) {
            synchronized (this) {
                if (!created) {
                    value = source.get();
                    created = true;
                }
            }
        }
        return value;
    }
}
