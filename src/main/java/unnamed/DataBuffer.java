/*
 * Pairs an owner with its own mutable item list, which starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class DataBuffer {
    public final ArrayList items;
    public final BufferOwner owner;

    public DataBuffer(BufferOwner bufferOwner) {
        this.owner = bufferOwner;
        this.items = new ArrayList();
    }
}
