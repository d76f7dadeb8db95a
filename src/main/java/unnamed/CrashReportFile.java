package unnamed;

import java.io.File;

/** A crash report stored on disk, with the session it belongs to. */
public final class CrashReportFile {
    /**
     * The session this report belongs to; file holds the report itself.
     */
    public final String sessionId;
    public final File file;

    public CrashReportFile(String sessionId, File file) {
        this.sessionId = sessionId;
        this.file = file;
    }
}
