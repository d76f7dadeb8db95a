package unnamed;

import java.util.List;

/** The format of a media stream: its MIME type, codecs, language and renditions. */
public final class FormatWrapper {
    public String mimeType;
    public String codecs;
    public String language;
    public List renditions;
}
