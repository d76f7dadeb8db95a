package unnamed;

/** A coroutine context as a chain of elements: one element on its own, or several. */
public interface ContextChain extends CoroutineParams {
}
