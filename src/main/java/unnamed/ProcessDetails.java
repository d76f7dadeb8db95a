package unnamed;

/** One running process of the app: its name, pid, importance and whether it is the default one. */
public abstract class ProcessDetails {
    /**
     * When built through ProcessDetailsBuilder, this is never null, because a missing name is
     * rejected.
     */
    public abstract String getProcessName();

    public abstract int getPid();

    public abstract int getImportance();

    public abstract boolean isDefaultProcess();
}
