/*
 * OkHttp interceptor that reads the repository's access token afresh for each request, so a token
 * stored after sign-in applies to the next call without rebuilding the client.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** Adds the session's Bearer access token to every request that has no Authorization header. */
public final class AuthInterceptor implements okhttp3.Interceptor {
    public final EltatroRepository repository;

    public AuthInterceptor(EltatroRepository repository) {
        this.repository = repository;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = repository.accessToken;
        // With no token yet, or an Authorization header the caller set itself, the request goes on
        // unchanged.
        if (token == null || request.header("Authorization") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer " + token).build());
    }
}
