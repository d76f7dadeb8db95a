package unnamed;

/** A list that loads in pages as the user scrolls (see ListScrollListener kind 2). */
public abstract class PagingController {
    /** A page request is in flight. */
    public boolean loading;
    /** More pages may follow. */
    public boolean hasMore = true;

    /** Requests the next page when none is loading and more may follow. */
    public abstract void loadMore();
}
