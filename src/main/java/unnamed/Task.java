/*
 * Handle to pending work that can be cancelled and asked whether it has finished.
 */
package unnamed;

public interface Task {
    void cancel();
    boolean isDone();
}
