package unnamed;

/** The crash reporter's core: holds its data-collection arbiter. */
public final class CrashReporterCore {
    /**
     * Declared as Object, but the only constructor stores a CollectionArbiter here.
     */
    public final Object dataCollection;

    public CrashReporterCore(CollectionArbiter dataCollection) {
        this.dataCollection = dataCollection;
    }
}
