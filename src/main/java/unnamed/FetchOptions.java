package unnamed;

/** The options a fetch is made with. */
public class FetchOptions {
}
