package unnamed;

import java.util.List;

/** What the category tiles view shows: highlighted rows (may be empty) and the tiles. */
public final class CategoryTilesData {
    public final List highlights;
    public final List tiles;

    /**
     * Neither list is copied here; the tiles adapter copies tiles itself on each update.
     */
    public CategoryTilesData(List highlights, List tiles) {
        this.highlights = highlights;
        this.tiles = tiles;
    }
}
