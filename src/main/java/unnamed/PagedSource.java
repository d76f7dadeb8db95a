package unnamed;

/** A list the server hands out in pages: the call that fetches page {@code page} (0-based). */
public interface PagedSource {
    /**
     * PagedCallback asks for page + 1 after each page; an implementation may ignore page.
     */
    ApiCall fetchPage(int page);
}
