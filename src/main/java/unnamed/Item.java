package unnamed;

/** One block of an ItemIndex: the global index it starts at and what it holds. */
public final class Item {
    public final int startIndex;
    public final Object value;

    /**
     * startIndex is global, so a global index i sits at i - startIndex inside the block, e.g. 12
     * in a block starting at 10 is offset 2.
     */
    public Item(int startIndex, Object value) {
        this.startIndex = startIndex;
        this.value = value;
    }
}
