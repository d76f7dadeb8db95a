package unnamed;

/** Shows a short message to the user. */
public interface ToastHost {
    /**
     * One message per call. How long it stays is up to the implementation.
     */
    void showToast(String message);
}
