/*
 * Supplier-style interface that yields one value from get, which takes no arguments.
 */
package unnamed;

public interface ValueProvider
{
    Object get();
}
