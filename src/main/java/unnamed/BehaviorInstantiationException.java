/*
 * Unchecked exception that only wraps a cause and adds no message of its own.
 */
package unnamed;

public final class BehaviorInstantiationException extends RuntimeException {
    public BehaviorInstantiationException(Throwable cause) {
        super(cause);
    }
}
