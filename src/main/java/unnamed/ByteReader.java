/*
 * Single-method reader filling buf from off within len bytes; it may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ByteReader {
    int read(byte[] buf, int off, int len) throws IOException;
}
