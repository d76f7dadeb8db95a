package unnamed;

/** How an Option's value goes into a cache key. */
public interface OptionUpdater {
}
