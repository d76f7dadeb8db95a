package unnamed;

/** Tracks that carry the same content in different formats. */
public final class TrackGroup {
    public final int id;
    public final int length;
    public final FormatWrapper[] formats;

    public TrackGroup(int id, FormatWrapper... formats) {
        this.id = id;
        this.formats = formats;
        // formats is kept, not copied, and length is fixed at construction.
        this.length = formats.length;
    }
}
