package unnamed;

import java.nio.ByteBuffer;

/** Hands out byte buffers of a requested size. */
public interface BufferAllocator {
    ByteBuffer allocate(int size);
}
