package unnamed;

/** Marks a span of text as a link to url. */
public final class DO0 {
    /**
     * The link target, exactly as passed to the constructor.
     */
    public final String a;

    public DO0(String url) {
        this.a = url;
    }
}
