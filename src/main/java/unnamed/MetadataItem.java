/*
 * Reads an emoji's codepoint vector from a flatbuffer table. Both methods find field 16 through
 * the vtable and follow its relative offset to the vector.
 */
package unnamed;

import java.nio.ByteBuffer;

/** One emoji's entry of the metadata list: its id (field 4) and codepoints (field 16). */
public final class MetadataItem extends MetadataTable {
    public MetadataItem(ByteBuffer buffer, int position) {
        super(buffer, position);
    }

    public int codepointsLength() {
        int offset = fieldOffset(16);
        // An absent field is read as an empty vector of length 0.
        if (offset == 0) {
            return 0;
        }
        ByteBuffer bb = (ByteBuffer) buffer;
        int vector = offset + position;
        return bb.getInt(vector + bb.getInt(vector));
    }

    public int codepoint(int index) {
        int offset = fieldOffset(16);
        if (offset == 0) {
            return 0;
        }
        ByteBuffer bb = (ByteBuffer) buffer;
        int vector = offset + position;
        // The vector's first int is its length, so the elements start 4 bytes after it, one int
        // each.
        int start = vector + bb.getInt(vector) + 4;
        return bb.getInt(start + index * 4);
    }
}
