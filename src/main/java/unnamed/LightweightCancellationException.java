/*
 * A CancellationException that records no stack trace: fillInStackTrace installs an empty trace
 * and returns itself, skipping the stack walk.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class LightweightCancellationException extends CancellationException {
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public LightweightCancellationException(String str) {
        super(str);
    }
}
