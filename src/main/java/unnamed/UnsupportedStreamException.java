package unnamed;

import java.io.IOException;
import java.util.List;

/** No extractor recognised the stream; the reasons each gave are kept. */
public final class UnsupportedStreamException extends IOException {
    /**
     * Raw list, stored as passed. It is null if the caller passed null.
     */
    public final List sniffFailures;

    public UnsupportedStreamException(String message, List sniffFailures) {
        super(message);
        this.sniffFailures = sniffFailures;
    }
}
