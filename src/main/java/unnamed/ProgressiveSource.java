package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManager;

/**
 * A progressive media source: one media item read whole through a data source, with the
 * extractors, DRM, load-error policy and loading settings its factory had when it was made.
 */
public final class ProgressiveSource {
    public final MediaItem mediaItem;
    public final DataSourceFactory dataSourceFactory;
    public final TaskDispatcher2 extractorsFactory;
    public final DrmSessionManager drmSessionManager;
    public final AppHelper loadErrorPolicy;
    /**
     * Bytes loaded between checks on whether loading should go on.
     */
    public final int continueLoadingCheckIntervalBytes;
    public final boolean useDrm;
    public final boolean allowStreaming;
    public final int flags;
    public final FormatWrapper cacheKeyProvider;
    public final SessionManagerHandle drmSessionManagerHandle;

    /**
     * Every setting is fixed at construction, so changing the factory later leaves sources already
     * made as they are.
     */
    public ProgressiveSource(MediaItem mediaItem, DataSourceFactory dataSourceFactory, TaskDispatcher2 extractorsFactory,
            DrmSessionManager drmSessionManager, AppHelper loadErrorPolicy, int continueLoadingCheckIntervalBytes,
            boolean useDrm, boolean allowStreaming, int flags, FormatWrapper cacheKeyProvider,
            SessionManagerHandle drmSessionManagerHandle) {
        // Fields are stored as given; nothing is checked or defaulted here.
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorPolicy = loadErrorPolicy;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        this.useDrm = useDrm;
        this.allowStreaming = allowStreaming;
        this.flags = flags;
        this.cacheKeyProvider = cacheKeyProvider;
        this.drmSessionManagerHandle = drmSessionManagerHandle;
    }
}
