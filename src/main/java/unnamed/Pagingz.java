package unnamed;

/** The users of one comma-joined id chunk (kind 0), as a single-page source for loadPages. */
public final class Pagingz implements PagedSource {
    public final EltatroRepository repository;
    public final String idsCsv;
    public final int kind;

    public Pagingz(EltatroRepository repository, String idsCsv, int kind) {
        this.repository = repository;
        this.idsCsv = idsCsv;
        this.kind = kind;
    }

    @Override
    public ApiCall fetchPage(int page) {
        // page and kind are ignored; every call asks for the users in idsCsv.
        return repository.api.getUsersBatch(idsCsv);
    }
}
