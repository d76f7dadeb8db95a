package unnamed;

/** The key of an item that was given none: its index. */
public final class EmptyItem {
    public final int index;

    public EmptyItem(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EmptyItem && ((EmptyItem) other).index == index;
    }

    @Override
    public int hashCode() {
        // Equal indexes give equal hash codes, which matches equals.
        return index;
    }
}
