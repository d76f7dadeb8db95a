package unnamed;

/** A category tile on the home screen: its emoji, name, colour and how many listings it has. */
public final class CategoryTile {
    public final int count;
    public final int color;
    public final String key;
    public final String emoji;
    public final String title;

    /**
     * A count of 0 or less makes the tile show its title without a listing line.
     */
    public CategoryTile(int count, int color, String key, String emoji, String title) {
        this.count = count;
        this.color = color;
        this.key = key;
        this.emoji = emoji;
        this.title = title;
    }
}
