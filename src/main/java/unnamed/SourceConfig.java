package unnamed;

import androidx.media3.extractor.ExtractorsFactory;

/** What a PlaybackController session plays: the URI, how it is parsed, and who is told. */
public final class SourceConfig {
    public final String uri;
    public final ExtractorsFactory extractorsFactory;
    public final MultiTypeDelegate callback;
    public final int flags;
    public final boolean enabled;
    public final Object extra;

    /**
     * Every value is stored as passed. Nothing is checked or copied, so nulls are kept.
     */
    public SourceConfig(String uri, ExtractorsFactory extractorsFactory, MultiTypeDelegate callback, int flags, boolean enabled, Object extra) {
        this.uri = uri;
        this.extractorsFactory = extractorsFactory;
        this.callback = callback;
        this.flags = flags;
        this.enabled = enabled;
        this.extra = extra;
    }
}
