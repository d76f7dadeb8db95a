/*
 * Immutable ProcessDetails that ProcessDetailsBuilder.build creates once every field is present.
 * Each getter returns its own field unchanged, and toString lists all four fields.
 */
package unnamed;

public final class ProcessDetailsImpl extends ProcessDetails {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean defaultProcess;

    public ProcessDetailsImpl(String processName, int pid, int importance, boolean defaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.defaultProcess = defaultProcess;
    }

    @Override
    public String getProcessName() {
        return processName;
    }

    @Override
    public int getPid() {
        return pid;
    }

    @Override
    public int getImportance() {
        return importance;
    }

    @Override
    public boolean isDefaultProcess() {
        return defaultProcess;
    }

    @Override
    public String toString() {
        return "ProcessDetails{processName=" + processName + ", pid=" + pid + ", importance=" + importance
                + ", defaultProcess=" + defaultProcess + "}";
    }
}
