package unnamed;

/** One figure on a hero banner, e.g. value "1,240" with label "listings". */
public final class HeroStatLine {
    /**
     * Shown bold above the label. Preformatted text, not a number.
     */
    public final String value;
    public final String label;

    public HeroStatLine(String value, String label) {
        this.value = value;
        this.label = label;
    }
}
