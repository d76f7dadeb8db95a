package unnamed;

/** Sends stored crash reports; a report's file is deleted once it is handed over. */
public final class CrashReporter {
    /**
     * Set once at construction; nothing in this class changes it.
     */
    public final String name;

    public CrashReporter(String name) {
        this.name = name;
    }
}
