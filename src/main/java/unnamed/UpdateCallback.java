package unnamed;

/**
 * Told the outcome of a submitted update.
 */
public interface UpdateCallback {
    /**
     * Only a yes/no result is passed; no failure reason comes with it.
     */
    void onUpdateResult(boolean success);
}
