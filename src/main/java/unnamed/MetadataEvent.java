package unnamed;

import androidx.media3.common.Format;

/**
 * Metadata that arrived for a listener, with the stamp it was taken at and the format of the
 * stream it came from.
 */
public final class MetadataEvent {
    /**
     * Kept with the format so a listener can tell which stream and moment the metadata came from.
     */
    public final ExecutableTask stamp;
    public final Format format;

    public MetadataEvent(ExecutableTask stamp, Format format) {
        this.stamp = stamp;
        this.format = format;
    }
}
