/*
 * An element of the coroutine context carrying a float, keyed by AppHelper.KIND_8.
 */
package unnamed;

public interface KeyedFloatValue extends CoroutineContextElement {
    float getFloatValue();

    @Override
    default ContextKey getKey() {
        return AppHelper.KIND_8;
    }
}
