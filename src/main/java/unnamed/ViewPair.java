/*
 * Holds a CategoryGroup and a CategoryNode together in two final fields set once by the
 * constructor.
 */
package unnamed;

public final class ViewPair {
    public final CategoryGroup first;

    public final CategoryNode second;

    public ViewPair(CategoryGroup first, CategoryNode second) {
        this.first = first;
        this.second = second;
    }
}
