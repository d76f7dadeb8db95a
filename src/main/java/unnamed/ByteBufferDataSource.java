/*
 * Serves media reads by absolute offset from an in-memory buffer, and reports the buffer's limit
 * as the total size.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/** Serves a media retriever or extractor from an in-memory buffer. */
public final class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] out, int offset, int size) {
        // Offsets at or past the limit report end of data with -1.
        if (position >= this.buffer.limit()) {
            return -1;
        }
        // A duplicate keeps the shared buffer's own position untouched.
        ByteBuffer view = this.buffer.duplicate();
        view.position((int) position);
        int count = Math.min(size, view.remaining());
        view.get(out, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return this.buffer.limit();
    }

    @Override
    public void close() {
    }
}
