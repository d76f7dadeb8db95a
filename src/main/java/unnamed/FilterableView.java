package unnamed;

/**
 * A list that filters itself by the text of its search field.
 */
public interface FilterableView {
    /**
     * Filters again by the search field's current text.
     */
    void applyFilter();
}
