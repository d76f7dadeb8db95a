package unnamed;

/**
 * Callback receiving a position and a value.
 */
public interface ItemChangeListener {

    /**
     * The position is the index in the list, and the value is the item at that index.
     */
    void onItemChanged(int position, Object item);
}
