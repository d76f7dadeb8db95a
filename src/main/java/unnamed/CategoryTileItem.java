/*
 * Immutable value object for one category tile: a key, an emoji, a label, a count and an ARGB
 * colour. Equality, hashing and the text form all use the same five fields, so two tiles built
 * from equal arguments compare equal, hash alike and print alike.
 */
package unnamed;

public final class CategoryTileItem {
    public final String key;
    public final String emoji;
    public final String label;
    public final int count;
    /** لون الـ tile (ARGB). */
    public final int colorArgb;
    /**
     * Each string argument passes through AppUtils.checkNotNullParameter before it is stored.
     * hashCode later calls hashCode on these strings directly.
     */
    public CategoryTileItem(int count, int colorArgb, String key, String emoji, String label) {
        AppUtils.checkNotNullParameter(key, "key");
        AppUtils.checkNotNullParameter(emoji, "emoji");
        AppUtils.checkNotNullParameter(label, "label");
        this.key = key;
        this.emoji = emoji;
        this.label = label;
        this.count = count;
        this.colorArgb = colorArgb;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CategoryTileItem)) {
            return false;
        }
        CategoryTileItem other = (CategoryTileItem) object;
        // Strings are compared through AppUtils.areEqual and the ints with plain ==. The first
        // field that differs ends the check.
        if (!AppUtils.areEqual(this.key, other.key)) {
            return false;
        }
        if (!AppUtils.areEqual(this.emoji, other.emoji)) {
            return false;
        }
        if (!AppUtils.areEqual(this.label, other.label)) {
            return false;
        }
        if (this.count != other.count) {
            return false;
        }
        return this.colorArgb == other.colorArgb;
    }

    @Override
    public final int hashCode() {
        // Combines the same five fields that equals tests, with multiplier 31, so equal tiles
        // always share a hash.
        int result = this.key.hashCode();
        result = result * 31 + this.emoji.hashCode();
        result = result * 31 + this.label.hashCode();
        result = result * 31 + Integer.hashCode(this.count);
        result = result * 31 + Integer.hashCode(this.colorArgb);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CategoryTileItem(key=").append(this.key).append(", ");
        sb.append("emoji=").append(this.emoji).append(", ");
        sb.append("label=").append(this.label).append(", ");
        sb.append("count=").append(this.count).append(", ");
        sb.append("colorArgb=").append(this.colorArgb).append(')');
        return sb.toString();
    }
}
