package unnamed;

/**
 * A screen of search results narrowed by a typed query; applyQuery() shows the results matching
 * query.
 */
public abstract class ResultsFragment extends BaseFragment {
    /**
     * Empty until a query is typed.
     */
    public String query = "";

    public abstract void applyQuery();
}
