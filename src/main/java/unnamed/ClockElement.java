package unnamed;

/**
 * A frame clock as an element of a coroutine context: runInContext runs block with the time of
 * the next frame, in nanoseconds, and returns what it returns.
 */
public interface ClockElement extends ContextEntry {
    /** The key of every frame clock. */
    ContextKey KEY = AwaitableElement.KEY;

    CoroutineParams withoutKey(ContextKey key);

    CoroutineParams elementwise(CoroutineParams context);

    ContextEntry get(ContextKey key);

    Object runInContext(ChildLayoutFunction block, kotlin.coroutines.Continuation continuation);

    /**
     * Every instance reports the shared frame-clock key, so a lookup by KEY finds it.
     */
    @Override
    default ContextKey getKey() {
        return KEY;
    }

    /**
     * The coroutine-context methods forward to get, withoutKey and elementwise, which
     * implementations supply.
     */
    @Override
    default CoroutineContextElement getElement(ContextKey key) {
        return get(key);
    }

    @Override
    default CoroutineParams minusKey(ContextKey key) {
        return withoutKey(key);
    }

    @Override
    default CoroutineParams plus(CoroutineParams context) {
        return elementwise(context);
    }
}
