/*
 * Combines Scoped and Lifecycle and exposes DefaultScope.INSTANCE as a shared constant.
 */
package unnamed;

public interface ScopedFunction extends Scoped, Lifecycle {
    DefaultScope defaultInstance = DefaultScope.INSTANCE;
}
