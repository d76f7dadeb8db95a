package unnamed;

/** Where a product list stands: the page just merged and how many pages there are. */
public final class ProductListResponse {
    /**
     * The page number is used as-is, with no offset applied here.
     */
    public int page;
    public int totalPages;
}
