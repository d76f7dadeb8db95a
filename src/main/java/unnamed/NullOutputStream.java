package unnamed;

import java.io.OutputStream;

/** An output stream that discards every byte written to it. */
public final class NullOutputStream extends OutputStream {
    @Override
    public void write(int b) {
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // Bytes are still discarded, but a bad range throws as OutputStream requires, and a null
        // array throws.
        if (off < 0 || len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }
    }
}
