/*
 * Immutable entry with a key, timestamp, size, length and optional file, ordered by key first and
 * then by timestamp.
 */
package unnamed;

import java.io.File;

public abstract class FileEntry implements Comparable {
    public final String key;
    public final long length;
    public final long size;
    public final long timestamp;
    public final boolean hasFile;
    public final File file;

    public FileEntry(String key, long timestamp, long size, long length, File file) {
        this.key = key;
        this.timestamp = timestamp;
        this.size = size;
        // Fixed at construction from whether a file was passed, so it always agrees with the final
        // file field.
        this.hasFile = file != null;
        this.file = file;
        this.length = length;
    }

    public final int compareWith(FileEntry other) {
        String str = other.key;
        String str2 = this.key;
        if (!str2.equals(str)) {
            return str2.compareTo(other.key);
        }
        // Equal keys fall back to timestamp order, reduced to a sign: timestamps 5 and 9 give -1,
        // and 9 and 5 give 1.
        long diff = this.timestamp - other.timestamp;
        if (diff == 0) {
            return 0;
        }
        return diff < 0 ? -1 : 1;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // The cast throws ClassCastException when the other object is not a FileEntry.
        return compareWith((FileEntry) obj);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        sb.append(this.timestamp);
        sb.append(", ");
        return StringUtils.finish(this.size, "]", sb);
    }
}
