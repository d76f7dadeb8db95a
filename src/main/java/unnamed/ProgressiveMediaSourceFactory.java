/*
 * Builds ProgressiveSource instances for media items. Each source receives the data source
 * factory, the extractor dispatcher, a DRM session manager, the load-error policy and the tunable
 * fields. The DRM manager is cached in the drmSessionManagerProvider helper and rebuilt only when
 * an item's DRM configuration differs from the last one seen. The setters for load-error policy
 * and DRM provider never return normally. Mutable fields are read when createMediaSource runs, so
 * a later change affects only sources created afterwards.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManager;

// Creates progressive media sources for media requests.
public final class ProgressiveMediaSourceFactory implements MediaSourceFactory {

  public final DataSourceFactory dataSourceFactory;
  public final TaskDispatcher2 extractorsFactory;
  public final LoginCallback drmSessionManagerProvider;
  public final AppHelper loadErrorPolicy;
  public final int continueLoadingCheckIntervalBytes;

  public FormatWrapper cacheKeyProvider;
  public SessionManagerHandle drmSessionManager;
  public boolean useDrm;
  /**
   * Streaming stays allowed unless this is set to false before createMediaSource.
   */
  public boolean allowStreaming = true;
  public int flags;

  public ProgressiveMediaSourceFactory(
      DataSourceFactory dataSourceFactory, ExtractorProvider extractorProvider) {
    this.extractorsFactory = new TaskDispatcher2(3, extractorProvider);
    this.drmSessionManagerProvider = new LoginCallback(29);
    this.loadErrorPolicy = new AppHelper(29);
    this.dataSourceFactory = dataSourceFactory;
    // Defaults to 1024 * 1024 = 1,048,576 bytes.
    this.continueLoadingCheckIntervalBytes = DEFAULT_LOADING_CHECK_INTERVAL_BYTES;
  }

  @Override
  public final void clearDrmSessionManager() {
    this.drmSessionManager = null;
  }

  @Override
  public final MediaSourceFactory setLoadErrorHandlingPolicy() {
    Checks.check(null, LOAD_ERROR_HANDLING_POLICY_UNSET_DEP_MESSAGE);
    throw null;
  }

  @Override
  public final MediaSourceFactory setDrmSessionManagerProvider() {
    Checks.check(null, DRM_MANAGER_PROVIDER_UNSET_DEP_MESSAGE);
    throw null;
  }

  @Override
  public final ProgressiveSource createMediaSource(MediaItem mediaItem) {
    // getClass works as a null check: an item without localConfiguration throws
    // NullPointerException before any source is built.
    mediaItem.localConfiguration.getClass();
    DataSourceFactory dataSourceFactory = this.dataSourceFactory;
    TaskDispatcher2 extractorsFactory = this.extractorsFactory;
    LoginCallback provider = this.drmSessionManagerProvider;
    provider.getClass();
    mediaItem.localConfiguration.getClass();
    DrmSessionManager drmConfig;
    MediaItem.DrmConfiguration drmSettings = mediaItem.localConfiguration.drmConfiguration;
    if (drmSettings == null) {
        // Items without DRM settings share the DRM_UNSUPPORTED manager and never touch the provider.
        drmConfig = DrmSessionManager.DRM_UNSUPPORTED;
    } else {
      // Locking on provider.subject makes the compare and the rebuild one step across threads; an
      // equal configuration reuses the manager cached in owner.
      synchronized (provider.subject) {
        if (!drmSettings.equals((MediaItem.DrmConfiguration) provider.state)) {
          provider.state = drmSettings;
          provider.owner = LoginCallback.buildRequest(drmSettings);
        }
        drmConfig = (DrmSessionManager) provider.owner;
        drmConfig.getClass();
      }
    }
    AppHelper loadErrorPolicy = this.loadErrorPolicy;
    int checkIntervalBytes = this.continueLoadingCheckIntervalBytes;
    boolean useDrm = this.useDrm;
    boolean allowStreaming = this.allowStreaming;
    int flags = this.flags;
    FormatWrapper cacheKeyProvider = this.cacheKeyProvider;
    SessionManagerHandle drmSessionManager = this.drmSessionManager;
    // Each tunable field is passed as read just now; a null cacheKeyProvider or drmSessionManager
    // is passed through unchanged.
    return new ProgressiveSource(mediaItem, dataSourceFactory, extractorsFactory, drmConfig, loadErrorPolicy, checkIntervalBytes, useDrm, allowStreaming, flags, cacheKeyProvider, drmSessionManager);
  }

  private static final String DRM_MANAGER_PROVIDER_UNSET_DEP_MESSAGE = "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.";
  private static final String LOAD_ERROR_HANDLING_POLICY_UNSET_DEP_MESSAGE = "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.";
  private static final int DEFAULT_LOADING_CHECK_INTERVAL_BYTES = 1024 * 1024;
}
