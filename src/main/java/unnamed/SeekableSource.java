package unnamed;

/**
 * Takes tasks to run on its own thread or executor.
 */
public interface SeekableSource {
    void enqueue(ExecutableTask task);
}
