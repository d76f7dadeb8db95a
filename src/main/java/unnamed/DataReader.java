package unnamed;

import java.io.IOException;

/** A source of bytes read in order. */
public interface DataReader {
    /** Reads up to length bytes; -1 at the end of the input. */
    int read(byte[] buffer, int offset, int length) throws IOException;
}
