package unnamed;

/** One encoding of a period's media, with its timing. */
public final class Representation {
    public final Timing timing;

    public Representation(Timing timing) {
        this.timing = timing;
    }
}
