package unnamed;

/** Folds one element of a coroutine context into the accumulated value. */
public interface FoldOperation {
    /**
     * Called once per element; its result is passed in as accumulated for the next element.
     */
    Object apply(Object accumulated, Object element);
}
