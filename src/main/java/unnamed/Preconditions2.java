package unnamed;

import java.io.IOException;

/** Data that could not be parsed; retrying the load gives the same data. */
public class Preconditions2 extends IOException {
    public Preconditions2(String message, Throwable cause) {
        // The cause keeps the underlying parse error for the caller.
        super(message, cause);
    }
}
