package unnamed;

/**
 * The pages of a full sync, used when the server has no changes feed; kind picks the list: 3 the
 * orders as buyer, 5 the orders as seller, 4 all listed products, 6 the user's own products.
 */
public final class ProductSyncHelper implements PagedSource {
    public final EltatroRepository repository;
    public final int kind;

    public ProductSyncHelper(EltatroRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public ApiCall fetchPage(int page) {
        switch (kind) {
            case 3:
                return repository.api.ordersAsBuyer(page, 100);
            case 5:
                return repository.api.ordersAsSeller(page, 100);
            case 6:
                return repository.api.myProducts(page, 100);
            default:
                return repository.api.listProducts(page, 100, null, null);
        }
    }
}
