package unnamed;

import java.io.Closeable;

/** I/O helpers of the HTTP code. */
public final class DurationParser {
    private DurationParser() {
    }

    /** Closes the closeable, ignoring any non-fatal failure. */
    public static void closeQuietly(Closeable closeable) {
        // All closing behaviour comes from OkHttp's helper; nothing is added here.
        okhttp3.internal.Util.closeQuietly(closeable);
    }
}
