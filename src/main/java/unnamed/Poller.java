package unnamed;

/**
 * The calls of a cursor-paged changes feed: the page after the cursor pair (since, afterId); a null
 * since asks from the start.
 */
public interface Poller {
    ApiCall fetch(String since, String afterId);
}
