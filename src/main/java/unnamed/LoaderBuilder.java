package unnamed;

/** Builds a model loader from the loaders the registry already holds (Glide's ModelLoaderFactory). */
public interface LoaderBuilder {
    /**
     * The registry lets the new loader delegate to loaders already registered.
     */
    ResourceLoader createFetcherFactory(AnimationStateHolder registry);
}
