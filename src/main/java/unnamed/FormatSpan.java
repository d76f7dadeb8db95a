package unnamed;

/** The format the samples of one span of a queue share. */
public final class FormatSpan {
    public final FormatWrapper format;

    /**
     * Every sample in the span shares this one format.
     */
    public FormatSpan(FormatWrapper format) {
        this.format = format;
    }
}
