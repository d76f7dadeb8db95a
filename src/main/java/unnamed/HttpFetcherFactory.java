package unnamed;

import android.net.Uri;

public final class HttpFetcherFactory implements FetcherFactory {
   public final LazyValue cacheA;
   public final LazyValue cacheB;
   public final boolean useMemory;

   public HttpFetcherFactory(LazyHolder cacheA, LazyHolder cacheB, boolean useMemory) {
      this.cacheA = cacheA;
      this.cacheB = cacheB;
      this.useMemory = useMemory;
   }

   /**
    * Only http and https URIs are handled; other schemes return null so another factory can claim
    * them.
    */
   @Override
   public final Fetcher createFetcher(Object data, FetchOptions options) {
      Uri uri = (Uri)data;
      Fetcher fetcher;
      if(!KtRuntime.areEqual(uri.getScheme(), "http") && !KtRuntime.areEqual(uri.getScheme(), "https")) {
         fetcher = null;
      } else {
         fetcher = new HttpFetcher(uri.toString(), options, this.cacheA, this.cacheB, this.useMemory);
      }

      return fetcher;
   }
}
