package unnamed;

import java.io.IOException;

/** What a decode's input stream saw: the read error it swallowed, if any. */
public final class ImageResult {
    public IOException error;
}
