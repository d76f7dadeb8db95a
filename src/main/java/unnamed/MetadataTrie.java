package unnamed;

import android.util.SparseArray;

/** Emojis by codepoint sequence: each level keys one codepoint; a node ending a sequence holds its emoji. */
public final class MetadataTrie {
    private final SparseArray<MetadataTrie> children;
    public EmojiEntry data;

    public MetadataTrie(int initialCapacity) {
        this.children = new SparseArray<>(initialCapacity);
    }

    public MetadataTrie get(int codepoint) {
        return children.get(codepoint);
    }

    /** Adds entry under its codepoints start..end (inclusive). */
    public void put(EmojiEntry entry, int start, int end) {
        // Each level consumes one codepoint, so start..end of two codepoints makes two levels.
        int codepoint = entry.getCodepointAt(start);
        MetadataTrie node = children.get(codepoint);
        if (node == null) {
            node = new MetadataTrie(1);
            children.put(codepoint, node);
        }
        if (end > start) {
            node.put(entry, start + 1, end);
        } else {
            // Adding the same sequence again replaces the earlier entry.
            node.data = entry;
        }
    }
}
