package unnamed;

import java.util.List;

/**
 * One page of the home hero banner: a category (or subcategory) with its figures, up to four
 * product tiles, links to sibling subcategories and an explore button.
 */
public final class HeroBannerData {
    public final String categoryKey;
    /** Empty for a whole-category banner. */
    public final String subcategoryKey;
    public final String emoji;
    public final String eyebrow;
    public final String title;
    /**
     * The card background and the badge text colour.
     */
    public final int color;
    /**
     * Null or empty shows no badge.
     */
    public final String badge;
    /**
     * HeroStatLine figures. Must be non-null, since the page iterates it.
     */
    public final List stats;
    /**
     * HeroStat tiles. Must be non-null. Empty hides the tile row.
     */
    public final List items;
    /**
     * Null or empty shows no overflow square.
     */
    public final String overflow;
    /**
     * CategoryLink entries. Must be non-null. Empty hides the link row.
     */
    public final List pills;
    public final String cta;

    public HeroBannerData(String categoryKey, String subcategoryKey, String emoji, String eyebrow, String title,
                          int color, String badge, List stats, List items, String overflow, List pills, String cta) {
        this.categoryKey = categoryKey;
        this.subcategoryKey = subcategoryKey;
        this.emoji = emoji;
        this.eyebrow = eyebrow;
        this.title = title;
        this.color = color;
        this.badge = badge;
        this.stats = stats;
        this.items = items;
        this.overflow = overflow;
        this.pills = pills;
        this.cta = cta;
    }
}
