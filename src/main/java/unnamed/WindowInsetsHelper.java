package unnamed;

/** Resolves content before it is set on a node; plain content is used as it is. */
public final class WindowInsetsHelper {
    public static Content materialize(Composer composer, Content content) {
        // Returns the very instance passed in, null included.
        return content;
    }
}
