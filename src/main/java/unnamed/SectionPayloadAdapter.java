package unnamed;

/** Hands a table's sections to its reader. */
public final class SectionPayloadAdapter {
    /**
     * Sections always go to this reader, which is fixed at construction.
     */
    public final ProgramTableReader reader;

    public SectionPayloadAdapter(ProgramTableReader reader) {
        this.reader = reader;
    }
}
