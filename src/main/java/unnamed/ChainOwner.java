package unnamed;

import kotlin.coroutines.Continuation;

/** Owns a suspending chain; resumeChain runs it on with the continuation that holds its state. */
public interface ChainOwner {
    Object resumeChain(Continuation continuation);

    /**
     * Forwards to the instance method unchanged.
     */
    static Object resumeChain(ChainOwner owner, Continuation continuation) {
        return owner.resumeChain(continuation);
    }
}
