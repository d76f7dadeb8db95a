package unnamed;

import java.nio.ByteBuffer;

/**
 * A table of a flatbuffer (the emoji metadata file): the table starts at position in buffer, and
 * fieldOffset finds a field through the table's vtable.
 */
public class MetadataTable {
    public final Object buffer;
    public final int position;

    public MetadataTable(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** The offset of the field at vtableOffset from position, or 0 when the table lacks it. */
    public int fieldOffset(int vtableOffset) {
        ByteBuffer bb = (ByteBuffer) buffer;
        // The first int of a table is the signed distance back to its vtable.
        int vtable = position - bb.getInt(position);
        // The first short of the vtable is its size in bytes; a field past that size is absent.
        return vtableOffset < bb.getShort(vtable) ? bb.getShort(vtable + vtableOffset) : 0;
    }
}
