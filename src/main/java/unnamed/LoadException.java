/*
 * Checked exception with no extra state, optionally wrapping a cause.
 */
package unnamed;

public final class LoadException extends Exception
{
    public LoadException() {
        super();
    }

    public LoadException(Throwable cause) {
        super(cause);
    }
}
