package unnamed;

import java.util.List;

/** What the hero screen shows: the items of its row and the items of its grid. */
public final class HeroState {
    /**
     * Raw lists: the element types are set by whoever builds the state.
     */
    public final List rowItems;
    public final List gridItems;

    public HeroState(List rowItems, List gridItems) {
        this.rowItems = rowItems;
        this.gridItems = gridItems;
    }
}
