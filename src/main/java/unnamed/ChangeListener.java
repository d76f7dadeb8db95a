package unnamed;

/**
 * A screen or helper that refreshes when DataManager reports a change of its data; registered
 * with DataManager.addListener and called on the main thread.
 */
public interface ChangeListener extends DataChangeListener {
    /**
     * Runs on the main thread, so views may be updated directly.
     */
    void onDataChanged();
}
