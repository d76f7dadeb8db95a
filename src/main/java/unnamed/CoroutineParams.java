package unnamed;

/** A coroutine context: a set of elements, each found by its key. */
public interface CoroutineParams {
}
