package unnamed;

/**
 * The pages DataManager syncs through EltatroRepository.loadPages: kind 0 the notifications, kind 1
 * the favourites.
 */
public final class PageRequest implements PagedSource {
    public final EltatroRepository repository;
    public final int kind;

    public PageRequest(EltatroRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public ApiCall fetchPage(int page) {
        // Every page asks for 50 items, and any kind other than 1 fetches notifications.
        return kind == 1 ? repository.api.listFavorites(page, 50) : repository.api.listNotifications(page, 50);
    }
}
