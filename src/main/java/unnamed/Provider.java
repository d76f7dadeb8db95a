/*
 * Supplies a Factory through its single getFactory method.
 */
package unnamed;

public interface Provider {
    Factory getFactory();
}
