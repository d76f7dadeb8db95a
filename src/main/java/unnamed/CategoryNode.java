package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One category in the catalog.
 */
public final class CategoryNode {

    public final String title;

    public final LocalizedName group;

    public final String subtitle;

    /** Lower-cased search key; empty when none was given. */
    public final String searchKey;

    /** Child entries, looked up by key in {@link #findItem}. */
    public final List items;

    public final List options;

    /**
     * Starts as the shared immutable empty list, so it should be replaced rather than added to.
     */
    public List matches = Collections.emptyList();

    public boolean expanded;

    /** Builds a node; a {@code null} {@code searchKey} is stored as empty. */
    public CategoryNode(String title, LocalizedName group, String subtitle,
                        List items, ArrayList options, String searchKey) {
        if (searchKey == null) {
            searchKey = "";
        }
        this.title = title;
        this.group = group;
        this.subtitle = subtitle;
        this.items = items;
        this.options = options;
        // Locale.ROOT keeps lower-casing independent of the device language, for example the
        // dotless-i rules in Turkish.
        this.searchKey = searchKey.toLowerCase(Locale.ROOT);
    }

    /** The entry under this category with {@code itemKey}, or {@code null}. */
    public AttributeSpec findItem(String itemKey) {
        // Linear scan that returns the first entry whose key matches, so duplicate keys resolve to
        // the earliest one. A null itemKey never matches.
        int count = items.size();
        for (int i = 0; i < count; i++) {
            AttributeSpec leaf =  (AttributeSpec) items.get(i);
            if (leaf.key.equals(itemKey)) {
                return leaf;
            }
        }
        return null;
    }
}
