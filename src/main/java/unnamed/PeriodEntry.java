package unnamed;

/** One entry (adaptation) of a period: the representation it loads. */
public final class PeriodEntry {
    public final Representation representation;

    public PeriodEntry(Representation representation) {
        // Fixed at construction; a different representation needs a new entry.
        this.representation = representation;
    }
}
