package unnamed;

import java.util.List;

/** The format of a media stream: its MIME type, codecs, language and renditions. */
public final class FormatWrapper {
    public String mimeType;
    public String codecs;
    public String language;
    public List renditions;

    public FormatWrapper() {
    }

    /** The format a FormatBuilder describes: its sample MIME type, codecs and language. */
    public FormatWrapper(FormatBuilder builder) {
        this.mimeType = builder.sampleMimeType;
        this.codecs = builder.codecs;
        // Only the language's tag is kept. A null language stays null.
        this.language = builder.language != null ? builder.language.tag : null;
    }

    /** A builder holding this format's MIME type, codecs and language. */
    public FormatBuilder buildUpon() {
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = mimeType;
        builder.codecs = codecs;
        // The tag is wrapped again. Renditions are carried neither way.
        builder.language = language != null ? new LanguageInfo(language) : null;
        return builder;
    }
}
