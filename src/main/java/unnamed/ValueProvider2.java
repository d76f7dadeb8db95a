package unnamed;

/**
 * Adds a single get() accessor to the two parent interfaces.
 */
public interface ValueProvider2 extends ReadableProperty, ValueSupplier {
    Object get();
}
