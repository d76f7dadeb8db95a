/*
 * Collects the four ProcessDetails fields and builds a ProcessDetailsImpl only when all of them
 * are present. The three primitive fields cannot show absence, so bits in setFlags record which
 * were set, while processName is checked for null.
 */
package unnamed;

/**
 * Collects ProcessDetails fields; setFlags marks which were supplied (1 pid, 2 importance,
 * 4 defaultProcess), and build() rejects missing ones.
 */
public final class ProcessDetailsBuilder {
    public String processName;
    public int pid;
    public int importance;
    public boolean defaultProcess;
    public byte setFlags;

    public ProcessDetailsImpl build() {
        // 7 means all three bits are set. Otherwise each missing name is listed: setFlags 5 with a
        // name gives "Missing required properties: importance".
        if (setFlags == 7 && processName != null) {
            return new ProcessDetailsImpl(processName, pid, importance, defaultProcess);
        }
        StringBuilder missing = new StringBuilder();
        if (processName == null) {
            missing.append(" processName");
        }
        if ((setFlags & 1) == 0) {
            missing.append(" pid");
        }
        if ((setFlags & 2) == 0) {
            missing.append(" importance");
        }
        if ((setFlags & 4) == 0) {
            missing.append(" defaultProcess");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }
}
