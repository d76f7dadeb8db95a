/*
 * Creates an HttpFetcher for Uri data whose scheme is http or https, handing it both lazy caches
 * and the memory flag; any other scheme gets null.
 */
package unnamed;

import android.net.Uri;

import kotlin.Lazy;

public final class HttpFetcherFactory implements FetcherFactory {
   public final Lazy cacheA;
   public final Lazy cacheB;
   public final boolean useMemory;

   public HttpFetcherFactory(Lazy cacheA, Lazy cacheB, boolean useMemory) {
      this.cacheA = cacheA;
      this.cacheB = cacheB;
      this.useMemory = useMemory;
   }

   @Override
   public final HttpFetcher createFetcher(Object data, FetchOptions options) {
      // Data that is not a Uri fails here with ClassCastException.
      Uri uri = (Uri)data;
      HttpFetcher fetcher;
      if(!AppUtils.areEqual(uri.getScheme(), "http") && !AppUtils.areEqual(uri.getScheme(), "https")) {
         fetcher = null;
      } else {
         fetcher = new HttpFetcher(uri.toString(), options, this.cacheA, this.cacheB, this.useMemory);
      }

      return fetcher;
   }
}
