package unnamed;

/** An element of a coroutine context; on its own it is a context holding just itself. */
public interface CoroutineContextElement extends CoroutineParams {
    ContextKey getKey();

    /**
     * As a context holding only itself, lookups can find only this element, by its own key.
     */
    CoroutineContextElement getElement(ContextKey key);

    CoroutineParams minusKey(ContextKey key);

    Object fold(Object initial, SuspendFunction2 operation);

    CoroutineParams plus(CoroutineParams context);
}
