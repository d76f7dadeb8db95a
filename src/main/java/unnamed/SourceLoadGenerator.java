package unnamed;

import com.bumptech.glide.load.DataSource;

/**
 * Loads data from its source for a request: the load in progress, data waiting to be cached, and
 * the callback told of the outcome.
 */
public final class SourceLoadGenerator {
    /**
     * The load in progress, if any.
     */
    public PendingLoad loadingData;
    /**
     * Data fetched but not yet written to the cache.
     */
    public Object dataToCache;
    public final Object originalKey;
    public final Helper helper;
    public final Callback callback;

    /**
     * None of the arguments is checked, so null is stored as given.
     */
    public SourceLoadGenerator(Object originalKey, Helper helper, Callback callback) {
        this.originalKey = originalKey;
        this.helper = helper;
        this.callback = callback;
    }

    /** The request's settings. */
    public static final class Helper {
        public final CachePolicy cachePolicy;

        public Helper(CachePolicy cachePolicy) {
            this.cachePolicy = cachePolicy;
        }
    }

    /** Told when data is ready, when a load failed, and when the work must run again. */
    public interface Callback {
        /**
         * The data arrived. Both the key it was found under and the request's original key are
         * passed on.
         */
        void onDataReady(Object sourceKey, Object data, PendingLoad.Fetcher fetcher, DataSource origin, Object originalKey);

        /**
         * The load failed. The cause is handed over, not thrown.
         */
        void onDataFailed(Object key, Exception cause, PendingLoad.Fetcher fetcher, DataSource origin);

        /**
         * Asks for the work to run again.
         */
        void reschedule();
    }
}
