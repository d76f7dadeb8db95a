package unnamed;

import java.io.IOException;

/** A stored file that can't be read back. */
public class ev extends IOException {
    public ev(String message, Throwable cause) {
        // Keeps the cause so the underlying read error stays in the trace.
        super(message, cause);
    }
}
