package unnamed;

/** Outcome of a profile change sent to the server. */
public interface ProfileCallback {
    /**
     * Called when the server has accepted the change.
     */
    void onSuccess();

    void onError(String message);
}
