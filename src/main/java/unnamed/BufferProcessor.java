package unnamed;

import java.nio.ByteBuffer;

/** Rewrites a buffer of framed data into another framing, allocating the output from allocator. */
public interface BufferProcessor {
    ByteBuffer packLengthPrefixed(ByteBuffer input, BufferAllocator allocator);
}
