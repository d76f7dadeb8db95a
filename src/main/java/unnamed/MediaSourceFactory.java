package unnamed;

import androidx.media3.common.MediaItem;

/** Builds media sources for media items, with the DRM and load-error settings it was given. */
public interface MediaSourceFactory {
    void clearDrmSessionManager();

    MediaSourceFactory setLoadErrorHandlingPolicy();

    MediaSourceFactory setDrmSessionManagerProvider();

    /**
     * Uses the DRM and load-error settings last set on this factory.
     */
    ProgressiveSource createMediaSource(MediaItem mediaItem);
}
