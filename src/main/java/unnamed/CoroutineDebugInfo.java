/*
 * Runs once, at class load, a static initializer that sets ZERO, builds a stack trace element for
 * the artificial coroutine frames class, and resolves two canonical class names, substituting a
 * fixed name whenever a lookup throws.
 */
package unnamed;

import _COROUTINE.ArtificialStackFrames;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class CoroutineDebugInfo {
    public static final int ZERO;

    static {
        ZERO = 0;
        Throwable exception = new Exception();
        String simpleName = ArtificialStackFrames.class.getSimpleName();
        // Frame 0 of an exception created here is this initializer, so the element takes this
        // class's source file and line number.
        StackTraceElement stackTraceElement = exception.getStackTrace()[0];
        // For example, the class name becomes "_COROUTINE.ArtificialStackFrames" and the method
        // name is "_".
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        Object baseContinuationName;
        // If the canonical name lookup throws, the error is wrapped; the fixed class name is used
        // whenever the lookup failed.
        try {
            baseContinuationName = BaseContinuationImpl.class.getCanonicalName();
        } catch (Throwable e) {
            baseContinuationName = ResultKt.createFailure(e);
        }
        String baseContinuationClass = (String) (baseContinuationName instanceof Result.Failure ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : baseContinuationName);
        Object recoveryName;
        try {
            recoveryName = CoroutineDebugInfo.class.getCanonicalName();
        } catch (Throwable e) {
            recoveryName = ResultKt.createFailure(e);
        }
        String recoveryClass = (String) (recoveryName instanceof Result.Failure ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : recoveryName);
    }
}
