package unnamed;

import android.os.RemoteException;

/** A call into another process failed; unchecked so callers of a service proxy need not catch it. */
public final class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
