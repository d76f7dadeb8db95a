package unnamed;

/** Told when a screen's background load ends (the nearby map's search), with an error or null. */
public interface LoadListener {
    /**
     * error is null on success, else the failure's message.
     */
    void onLoadComplete(String error);
}
