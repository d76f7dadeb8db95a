package unnamed;

import java.io.IOException;

/** A request failed with a cause that is not an IOException. */
public final class UnexpectedCauseException extends IOException {
    public UnexpectedCauseException(Throwable cause) {
        // A null cause gives the message "Unexpected null: null" rather than throwing.
        super("Unexpected " + (cause == null ? "null" : cause.getClass().getSimpleName()) + ": " + (cause == null ? null : cause.getMessage()), cause);
    }
}
