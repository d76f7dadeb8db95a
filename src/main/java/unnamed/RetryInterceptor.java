package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Tries a GET again, up to twice, when the connection fails or the server answers 502-504;
 * other methods are sent once, so nothing is created twice.
 */
public final class RetryInterceptor implements okhttp3.Interceptor {
    private static final int MAX_RETRIES = 2;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean retryable = "GET".equals(request.method());
        int attempt = 0;
        while (true) {
            try {
                Response response = chain.proceed(request);
                int code = response.code();
                // The response is returned when retries are used up or its status is outside
                // 502-504.
                if (!retryable || attempt >= MAX_RETRIES || code < 502 || code > 504) return response;
                // The discarded response is closed before trying again, which frees its
                // connection.
                response.close();
            } catch (IOException e) {
                // A cancelled call is never retried.
                if (!retryable || attempt >= MAX_RETRIES || chain.call().isCanceled()) throw e;
            }
            attempt++;
            try {
                // Linear backoff: 300 ms, then 600 ms, for at most three attempts.
                Thread.sleep(300L * attempt);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("Interrupted while retrying", e);
            }
        }
    }
}
