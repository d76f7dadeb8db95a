/*
 * Supplier-style interface whose get returns an untyped Object.
 */
package unnamed;

public interface Supplier2 {
    Object get();
}
