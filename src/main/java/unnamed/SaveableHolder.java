package unnamed;

/** Keeps the saved state of content by key while the content leaves and comes back. */
public interface SaveableHolder {
    /**
     * Content shown again under the same key gets its earlier saved state back.
     */
    void Content(Object key, ComposableContent content, Composer composer, int changed);

    void unregister(Object key);
}
