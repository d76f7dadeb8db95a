/*
 * Holds one ICY stream metadata entry: a title, a URL and the raw bytes it came from. Only the
 * title is copied into a metadata builder, while equality and hashing use only the raw bytes.
 */
package unnamed;

import java.util.Arrays;

public final class IcyMetadata implements MetadataEntry {
    public final byte[] data;
    public final String title;
    public final String url;

    public IcyMetadata(String title, String url, byte[] rawMetadata) {
        data = rawMetadata;
        this.title = title;
        this.url = url;
    }

    /**
     * Sets the builder's title only when title is non-null; a null title leaves the builder's
     * title untouched, and url and the raw bytes are never written.
     */
    @Override
    public final void populateMetadata(MetadataBuilder targetBuilder) {
        String str;
        str = title;
        if (str != null) {
            targetBuilder.title = str;
            return;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            Class classA = object.getClass();
            Class classB = IcyMetadata.class;
            // Exact class match rather than instanceof, so subclasses never compare equal. Only
            // the byte arrays are compared, so entries with equal bytes but different title or url
            // are equal, consistent with hashCode.
            if (classB == classA) {
                IcyMetadata icy = (IcyMetadata) object;
                return Arrays.equals(data, icy.data);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public final String toString() {
        // Prints only the byte count, not the bytes; a null title or url appears as the text null.
        int length = data.length;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ICY: title=\"");
        stringBuilder.append(title);
        stringBuilder.append("\", url=\"");
        stringBuilder.append(url);
        stringBuilder.append("\", rawMetadata.length=\"");
        stringBuilder.append(length);
        stringBuilder.append("\"");
        return  stringBuilder.toString();
    }
}
