package unnamed;

/** Makes a fetcher for data it can fetch, or returns null so that another factory may. */
public interface FetcherFactory {
    /**
     * Returns null when data is not of a kind this factory can fetch, so the next factory is
     * asked.
     */
    Object createFetcher(Object data, FetchOptions options);
}
