package unnamed;

import java.nio.ByteBuffer;

/** The emoji at index of a metadata repository (AnimationStateHolder kind 8, whose data is the list). */
public final class EmojiEntry {
    public final AnimationStateHolder repo;
    public final int index;

    public EmojiEntry(AnimationStateHolder repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** This emoji's item in the list (field 6 of the list table, a vector of tables). */
    public MetadataItem metadata() {
        MetadataTable list = (MetadataTable) repo.data;
        ByteBuffer bb = (ByteBuffer) list.buffer;
        // Absolute position of field 6's offset word: the field offset plus the table's start.
        int vector = list.fieldOffset(6) + list.position;
        // Follows the offset to the vector, skips its 4-byte length, then 4 bytes per element;
        // index 2 reads at vector start + 4 + 8.
        int element = vector + bb.getInt(vector) + 4 + index * 4;
        // Each element holds an offset, relative to itself, to the item's table.
        return new MetadataItem(bb, element + bb.getInt(element));
    }

    public int codepointsLength() {
        return metadata().codepointsLength();
    }

    /**
     * This index counts codepoints, not entries, and hides the field of the same name.
     */
    public int getCodepointAt(int index) {
        return metadata().codepoint(index);
    }
}
