package unnamed;

/** A file picked for a chat message: its size, IMAGE or DOCUMENT, where it is, its name and type. */
public final class Attachment {
    public final long size;
    public final String type;
    /**
     * A URI in string form, e.g. from Uri.fromFile, not a bare file path.
     */
    public final String uri;
    public final String name;
    public final String mimeType;

    public Attachment(long size, String type, String uri, String name, String mimeType) {
        this.size = size;
        this.type = type;
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
    }
}
