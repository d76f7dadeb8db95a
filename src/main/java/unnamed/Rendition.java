package unnamed;

/** One rendition of a format, in a language. */
public final class Rendition {
    public final String language;

    public Rendition(String language) {
        this.language = language;
    }
}
