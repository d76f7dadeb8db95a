package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * OkHttp response body told through getDelay (the content length), getPattern (the media type)
 * and getHandler (the source).
 */
public abstract class ResponseBody2 extends ResponseBody {
    /**
     * Return -1 when the length is unknown, as OkHttp expects.
     */
    public abstract long getDelay();

    public abstract MediaType getPattern();

    public abstract BufferedSource getHandler();

    /**
     * OkHttp's accessors are final and forward to the abstract getters, so subclasses implement
     * only those.
     */
    @Override
    public final long contentLength() {
        return getDelay();
    }

    @Override
    public final MediaType contentType() {
        return getPattern();
    }

    @Override
    public final BufferedSource source() {
        return getHandler();
    }
}
