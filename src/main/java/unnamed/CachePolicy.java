/*
 * Decides whether loaded data goes to the disk cache by asking the wrapped Glide strategy about
 * the data's origin.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Which loaded data goes to the disk cache. */
public final class CachePolicy {
    public final DiskCacheStrategy strategy;

    public CachePolicy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }

    public boolean isCacheable(DataSource origin) {
        return strategy.isDataCacheable(origin);
    }
}
