package unnamed;

/** The pages DataManager syncs through EltatroRepository.loadPages: kind 0 the notifications. */
public final class PageRequest implements PagedSource {
    public final EltatroRepository repository;
    public final int kind;

    public PageRequest(EltatroRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public ApiCall fetchPage(int page) {
        return repository.api.listNotifications(page, 50);
    }
}
