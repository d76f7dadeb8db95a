package unnamed;

import java.io.IOException;

/** A load failure that retrying can't fix. */
public class UnrecoverableLoadException extends IOException {
    /**
     * Message and cause go to IOException as given. The class is open to subclasses.
     */
    public UnrecoverableLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
