package unnamed;

import java.io.IOException;

/** A ReadableSource that can also skip input. */
public interface DefaultReadableSource extends ReadableSource {
    /** Skips up to length bytes; returns how many, or -1 at the end of the input. */
    int skip(int length) throws IOException;
}
