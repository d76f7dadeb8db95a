package unnamed;

import java.io.IOException;

/** A load failure that lasts: the same request will fail again. */
public class PermanentLoadException extends IOException {
    /**
     * The type alone marks the failure as lasting; message and cause are kept as given.
     */
    public PermanentLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
