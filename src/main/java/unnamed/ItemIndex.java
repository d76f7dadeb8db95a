package unnamed;

/** Items split into consecutive blocks: locate finds the block holding a global index. */
public interface ItemIndex<T> {
    /**
     * index is global across all blocks; the returned Item's startIndex turns it into a position
     * inside the block.
     */
    Item locate(int index);
}
