package unnamed;

/** A DRM session manager set on a media source factory. */
public interface SessionManagerHandle {
}
