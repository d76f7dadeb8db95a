package unnamed;

/**
 * The whole static block runs once, when the class loads. ZERO is set in the block, so reading it
 * triggers that load.
 */
public abstract class CoroutineDebugInfo {
    public static final int ZERO;

    static {
        ZERO = 0;
        Throwable exception = new Exception();
        String simpleName = qV0.class.getSimpleName();
        StackTraceElement stackTraceElement = exception.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        Object baseContinuationName;
        // If the canonical name lookup throws, the error is wrapped; the fixed class name is used
        // whenever Zo0.a returns non-null for the result.
        try {
            baseContinuationName = Pe.class.getCanonicalName();
        } catch (Throwable e) {
            baseContinuationName = eq.v(e);
        }
        String baseContinuationClass = (String) (Zo0.a(baseContinuationName) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : baseContinuationName);
        Object recoveryName;
        try {
            recoveryName = CoroutineDebugInfo.class.getCanonicalName();
        } catch (Throwable e) {
            recoveryName = eq.v(e);
        }
        String recoveryClass = (String) (Zo0.a(recoveryName) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : recoveryName);
    }
}
