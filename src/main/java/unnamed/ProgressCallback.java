/*
 * Listener with hooks for the start, finish and cancellation of an operation.
 */
package unnamed;

public interface ProgressCallback {
    void onStart();

    void onFinish();

    void onCancel();
}
