package unnamed;

/** One track of a multi-track file, with its sample table in b. */
public final class V90 {
    public final wL0 b;

    /**
     * The table is kept as given, without a null check.
     */
    public V90(wL0 sampleTable) {
        this.b = sampleTable;
    }
}
