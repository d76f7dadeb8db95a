package unnamed;

/**
 * A screen listing items filtered by a typed query; applyQuery() shows the items matching query.
 */
public abstract class ListingSearchFragment extends BaseFragment {
    /**
     * Starts empty, not null, so applyQuery can read it before anything is typed.
     */
    public String query = "";

    public abstract void applyQuery();
}
