package unnamed;

/** Where a list is scrolled to: the first visible item and its pixel offset. */
public final class ListScrollPosition {
    /**
     * Both start at 0: the first item, with no offset.
     */
    public Integer index = 0;
    public Integer offset = 0;
}
