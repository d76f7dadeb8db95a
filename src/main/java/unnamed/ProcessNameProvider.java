/*
 * Singleton that returns the current process name from Application.getProcessName, which is
 * available from Android API 28. The name passes through a not-null check before it is returned.
 */
package unnamed;

import android.app.Application;

public final class ProcessNameProvider {
    public static final ProcessNameProvider INSTANCE;

    static {
        ProcessNameProvider processNameProvider;
        INSTANCE = processNameProvider = new ProcessNameProvider();
    }

    public final String processName() {
        String string = Application.getProcessName();
        AppUtils.checkNotNullExpressionValue(string, "getProcessName()");
        return string;
    }
}
