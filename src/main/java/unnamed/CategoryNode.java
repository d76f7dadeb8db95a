package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One category in the catalog.
 */
public final class CategoryNode {

    public final String key;

    public final LocalizedName label;

    public final String emoji;

    /** Lower-cased search keywords; empty when none were given. */
    public final String keywords;

    /** The attribute fields of this category, looked up by key in {@link #findItem}. */
    public final List<AttributeSpec> fields;

    /** Keys of the fields a listing must fill. */
    public final List<String> required;

    /**
     * Starts as the shared immutable empty list, so it should be replaced rather than added to.
     */
    public List<String> stockUnits = Collections.emptyList();

    public boolean noStock;

    /** Builds a node; a {@code null} {@code keywords} is stored as empty. */
    public CategoryNode(String key, LocalizedName label, String emoji,
                        List fields, ArrayList required, String keywords) {
        if (keywords == null) {
            keywords = "";
        }
        this.key = key;
        this.label = label;
        this.emoji = emoji;
        this.fields = fields;
        this.required = required;
        // Locale.ROOT keeps lower-casing independent of the device language, for example the
        // dotless-i rules in Turkish.
        this.keywords = keywords.toLowerCase(Locale.ROOT);
    }

    /** The entry under this category with {@code itemKey}, or {@code null}. */
    public AttributeSpec findItem(String itemKey) {
        // Linear scan that returns the first entry whose key matches, so duplicate keys resolve to
        // the earliest one. A null itemKey never matches.
        int count = fields.size();
        for (int i = 0; i < count; i++) {
            AttributeSpec leaf =  (AttributeSpec) fields.get(i);
            if (leaf.key.equals(itemKey)) {
                return leaf;
            }
        }
        return null;
    }
}
