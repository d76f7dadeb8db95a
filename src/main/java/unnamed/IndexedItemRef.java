/*
 * Holds the item found at index in the source's list when built, with a value and label.
 */
package unnamed;

public final class IndexedItemRef {
    public final Item item;
    public final int value;
    public final String label;

    public IndexedItemRef(ItemSource dataSource, int index, int value, String label) {
        this.item = (Item) dataSource.getItems().get(index);
        this.value = value;
        this.label = label;
    }
}
