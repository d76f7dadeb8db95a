package unnamed;

/** Told which item of a list (by position) the user picked, e.g. a photo thumbnail. */
public interface ItemActionListener {
    /**
     * Only the position is passed; the listener looks the item up itself.
     */
    void onItemSelected(int position);
}
