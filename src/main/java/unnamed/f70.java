package unnamed;

import android.net.Uri;

/** Where a media item is loaded from: a the uri, e the cache key, h an image's duration (ms). */
public final class f70 {
    public final Uri a;
    public final String e;
    public final long h;

    /**
     * h is in milliseconds and applies only to images.
     */
    public f70(Uri a, String e, long h) {
        this.a = a;
        this.e = e;
        this.h = h;
    }
}
