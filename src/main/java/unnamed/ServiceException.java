/*
 * Abstract checked exception base that offers the message, message-and-cause and cause-only
 * constructors of Exception.
 */
package unnamed;

public abstract class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
