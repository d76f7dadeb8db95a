/*
 * Pairs a MutableStateValue with a CoroutineParams policy. Value reads and writes forward straight
 * to the wrapped state, and getPolicy returns the policy given at construction.
 */
package unnamed;

public final class OwnedState implements MutableStateValue, PolicyHolder {
    public final CoroutineParams policy;
    public final MutableStateValue state;

    public OwnedState(MutableStateValue mutableStateValue, CoroutineParams coroutineParams) {
        this.policy = coroutineParams;
        this.state = mutableStateValue;
    }

    @Override
    public final CoroutineParams getPolicy() {
        return this.policy;
    }

    @Override
    public final Object getValue() {
        return this.state.getValue();
    }

    @Override
    public final void setValue(Object obj) {
        this.state.setValue(obj);
    }
}
