package unnamed;

/** Outcome of creating a custom category: the created name, or a message to show. */
public interface CategoryCallback extends ToastHost {
    /**
     * The created name arrives untyped, as an Object.
     */
    void onCategoryAdded(Object newName);
}
