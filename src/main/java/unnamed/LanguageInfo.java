package unnamed;

/** The language of a format, as its tag (for example "en" or "pt-BR"). */
public final class LanguageInfo {
    public final String tag;

    public LanguageInfo(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Returns the tag unchanged, so a null tag yields null here.
        return tag;
    }
}
