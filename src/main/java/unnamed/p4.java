/*
 * Reads the current process's name from the kernel's cmdline file and returns null on any read
 * failure.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Process helpers. */
public final class p4 {
    private p4() {
    }

    /** This process's name from /proc/self/cmdline, or null when it can't be read. */
    public static String x() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            // One read into 256 bytes at most, so a longer command line is cut off there.
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            // An empty file, or end of stream (-1), gives null.
            if (length <= 0) {
                return null;
            }
            int end = 0;
            // Arguments are separated by zero bytes, so the name ends at the first one, or at the
            // last byte read.
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
