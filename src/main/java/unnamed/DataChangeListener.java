package unnamed;

/** Told by DataManager, on the main thread, whenever its stored data changed. */
public interface DataChangeListener {
    /**
     * Called on the main thread; an exception is logged and the other listeners are still told.
     */
    void onDataChanged();
}
