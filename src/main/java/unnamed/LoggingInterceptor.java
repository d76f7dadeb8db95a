/*
 * Acts as an OkHttp interceptor that passes requests straight through at level 0; any other level
 * logs a request line, then either the status with elapsed time or a failure line before
 * rethrowing.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** Logs each exchange: level 0 logs nothing, level 1 the method, URL, status and time taken. */
public final class LoggingInterceptor implements okhttp3.Interceptor {
    private static final String TAG = "EltatroHttp";

    /**
     * Volatile, so a level set on one thread is seen by requests running on OkHttp's threads.
     */
    public volatile int level;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == 0) return chain.proceed(request);
        long start = System.nanoTime();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // Integer division of nanoseconds by 1,000,000, so 250,400,000 ns logs as 250ms.
        long tookMs = (System.nanoTime() - start) / 1_000_000L;
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
