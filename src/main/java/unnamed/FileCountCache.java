package unnamed;

import java.io.File;

/** The last count of this process's open file descriptors, re-read now and then (DataSourceHelper.hasFreeSlots). */
public final class FileCountCache {
    public static final Object lock = new Object();
    /**
     * Each entry in this directory is one file descriptor the current process has open.
     */
    public static final File directory = new File("/proc/self/fd");
    public static int checkCount;
    public static long lastCheckTime;
    public static boolean hasFreeSlots = true;

    private FileCountCache() {
    }
}
