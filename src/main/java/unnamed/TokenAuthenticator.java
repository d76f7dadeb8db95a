package unnamed;

import android.util.Log;

import com.eltatro.api.dto.ApiDtos;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 by refreshing the session through auth/refresh once and sending the request again
 * with the new access token; gives up (null) when there is no refresh token, when the refresh is
 * refused, or for the auth calls themselves.
 */
public final class TokenAuthenticator implements okhttp3.Authenticator {
    private static final String TAG = "TokenAuthenticator";

    public final EltatroRepository repository;
    public final int kind;

    public TokenAuthenticator(EltatroRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Request failed = response.request();
        String path = failed.url().encodedPath();
        // A prior response means this request was already retried once, and refreshing again could
        // loop. The auth calls themselves must never trigger a refresh.
        if (path.endsWith("/auth/refresh") || path.endsWith("/auth/login") || response.priorResponse() != null) {
            return null;
        }
        String sent = failed.header("Authorization");
        // One refresh at a time: concurrent 401s wait here and then reuse the first refresh's
        // token.
        synchronized (repository.requestLock) {
            String current = repository.accessToken;
            // Another request refreshed the session meanwhile: send again with its token.
            if (current != null && sent != null && !sent.equals("Bearer " + current)) {
                return failed.newBuilder().header("Authorization", "Bearer " + current).build();
            }
            String refreshToken = repository.refreshToken;
            if (refreshToken == null) return null;
            // This runs synchronously while the lock is held. An IOException from it propagates to
            // OkHttp.
            MessageListResult<ApiDtos.AuthResponseDto> result =
                    repository.api.refresh(new ApiDtos.RefreshRequest(refreshToken)).execute();
            if (!result.isSuccessful() || result.body == null || result.body.accessToken == null) {
                Log.w(TAG, "Session refresh refused: HTTP " + result.code());
                return null;
            }
            repository.accessToken = result.body.accessToken;
            // The old refresh token is kept when the server returns none.
            if (result.body.refreshToken != null) repository.refreshToken = result.body.refreshToken;
            ResultLauncherFactory listener = repository.authenticator;
            // Both callbacks run inside the lock, before the retried request goes out.
            if (listener != null) listener.onTokensRefreshed(repository.accessToken, repository.refreshToken);
            ResultLauncherFactory afterRefresh = repository.refreshAuthenticator;
            if (afterRefresh != null) afterRefresh.run();
            return failed.newBuilder().header("Authorization", "Bearer " + repository.accessToken).build();
        }
    }
}
