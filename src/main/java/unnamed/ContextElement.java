/*
 * Coroutine context element identified by a fixed key given at construction. Folding applies the
 * operation once, to the initial value and this element. Lookup, removal and combination by key
 * are delegated to Preconditions helpers.
 */
package unnamed;

public abstract class ContextElement implements CoroutineContextElement {
    public final ContextKey key;

    public ContextElement(ContextKey contextKey) {
        this.key = contextKey;
    }

    @Override
    public CoroutineContextElement getElement(ContextKey contextKey) {
        return Preconditions.getElement(this, contextKey);
    }

    @Override
    public CoroutineParams minusKey(ContextKey contextKey) {
        return Preconditions.minusKey(this, contextKey);
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public final Object fold(Object initial, SuspendFunction2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineParams plus(CoroutineParams context) {
        return Preconditions.plus(this, context);
    }
}
