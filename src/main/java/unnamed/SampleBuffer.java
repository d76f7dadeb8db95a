package unnamed;

import java.nio.ByteBuffer;

/** A buffer a sample is read into: its flags, time and data. */
public final class SampleBuffer {
    public boolean retryLater;
    public int flags;
    public long timeUs;
    public ByteBuffer data;

    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean hasFlag(int flag) {
        // Every bit of flag must be set; a partly set multi-bit flag fails.
        return (flags & flag) == flag;
    }

    /** Makes room for length more bytes, keeping what data holds. */
    public void ensureSpace(int length) {
        if (data == null) {
            data = ByteBuffer.allocate(length);
        } else if (data.remaining() < length) {
            ByteBuffer larger = ByteBuffer.allocate(data.position() + length);
            // Flip so the copy takes exactly the bytes written so far.
            data.flip();
            larger.put(data);
            data = larger;
        }
    }
}
