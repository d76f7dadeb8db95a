/*
 * Unchecked Error carrying a message and optional cause, outside Exception handling.
 */
package unnamed;

public final class FatalError extends Error {
    public FatalError(String message) {
        super(message);
    }


    public FatalError(String message, Throwable cause) {
        super(message, cause);
    }
}
