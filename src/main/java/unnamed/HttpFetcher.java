package unnamed;

import kotlin.Lazy;

/** Fetches an http or https URL, through the two caches it is given (made when first used). */
public class HttpFetcher {
    public final String url;
    public final FetchOptions options;
    public final Lazy cacheA;
    public final Lazy cacheB;
    public final boolean useMemory;

    public HttpFetcher(String url, FetchOptions options, Lazy cacheA, Lazy cacheB, boolean useMemory) {
        this.url = url;
        this.options = options;
        this.cacheA = cacheA;
        this.cacheB = cacheB;
        this.useMemory = useMemory;
    }
}
