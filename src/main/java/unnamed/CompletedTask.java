package unnamed;

/** A piece of work that has ended. */
public interface CompletedTask {
}
