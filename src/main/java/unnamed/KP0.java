package unnamed;

/** Marks a span of text to be spoken as the given words. */
public final class KP0 {
    /**
     * The verbatim words the marked span is to be spoken as.
     */
    public final String a;

    public KP0(String verbatim) {
        this.a = verbatim;
    }
}
