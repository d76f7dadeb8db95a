package unnamed;

import android.os.Build;

/** The device, model and make, and the SDK level, for logs. */
public final class PlatformInfo {
    /**
     * Read once when the class loads, so every log line shows the same text for the life of the
     * process.
     */
    public static final String DESCRIPTION = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
