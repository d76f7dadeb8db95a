package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A frame clock as an element of a coroutine context: enqueue suspends the caller until the next
 * frame and resumes it with what the function returns for the frame time.
 */
public interface AwaitableElement extends CoroutineContextElement, ContextChain {
    /** The key of every frame clock. */
    ContextKey KEY = new ContextKey() {
    };

    ContextElement get(ContextKey key);

    ContextChain remove(ContextKey key);

    Object enqueue(ChildLayoutFunction function, Continuation continuation);

    Object fold(Object initial, FoldOperation operation);

    ContextChain plus(ContextChain context);

    @Override
    default ContextKey getKey() {
        // Every frame clock answers to this same KEY, so a lookup by KEY finds whichever clock the
        // context holds.
        return KEY;
    }

    @Override
    default CoroutineContextElement getElement(ContextKey key) {
        return Preconditions.getElement(this, key);
    }

    @Override
    default CoroutineParams minusKey(ContextKey key) {
        // This delegates to remove, so both names drop the same key.
        return remove(key);
    }

    @Override
    default Object fold(Object initial, SuspendFunction2 operation) {
        // The fold visits this element alone: the operation runs once, on the initial value and
        // this clock.
        return operation.invoke(initial, this);
    }

    @Override
    default CoroutineParams plus(CoroutineParams context) {
        return Preconditions.plus(this, context);
    }
}
