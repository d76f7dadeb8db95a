package unnamed;

/**
 * Builds the calls of the cursor-paged product changes sync: pageSize items per page, and
 * activeOnly set for a full sync from the start (a null "since").
 */
public final class ProductPageRequest {
    public final EltatroRepository repository;
    public final int pageSize;
    public final Boolean activeOnly;

    public ProductPageRequest(EltatroRepository repository, int pageSize, Boolean activeOnly) {
        this.repository = repository;
        this.pageSize = pageSize;
        this.activeOnly = activeOnly;
    }

    public ApiCall request(String since, String afterId) {
        return repository.api.productChanges(since, afterId, pageSize, activeOnly);
    }
}
