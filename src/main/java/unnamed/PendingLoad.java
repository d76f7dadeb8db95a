package unnamed;

import com.bumptech.glide.load.DataSource;

/** A load in progress: the key of its source and the fetcher that loads it. */
public final class PendingLoad {
    public final Object sourceKey;
    public final Fetcher fetcher;

    public PendingLoad(Object sourceKey, Fetcher fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }

    /** Fetches the data; tells where it came from. */
    public interface Fetcher {
        /**
         * One of Glide's DataSource values, such as REMOTE or MEMORY_CACHE.
         */
        DataSource getDataOrigin();
    }
}
