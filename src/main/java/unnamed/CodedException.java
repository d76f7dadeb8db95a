/*
 * Exception type that forwards a status code, message and cause to ApiException.
 */
package unnamed;

public final class CodedException extends ApiException {
    public CodedException(int statusCode, String message, Throwable cause) {
        super(statusCode, message, cause);
    }
}
