package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Answer of an API call handed to an app callback, by kind:
 * 0 a plain request (createCategory): the body goes to a RequestCallback;
 * 1 login and 2 registration: an AuthResponseDto is a new session (its tokens are kept in
 * EltatroRepository before the AuthCallback hears of the user); a 403 naming a blocked account
 * goes to onBlocked; any other refusal to onFailure with the server's message.
 */
public final class ApiCallback implements MessageSink {
    public final EltatroRepository repository;
    public final Object callback;
    public final int kind;

    public ApiCallback(EltatroRepository repository, Object callback, int kind) {
        this.repository = repository;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // Kind 0 holds a RequestCallback; every other kind holds an AuthCallback.
        switch (kind) {
            case 0: {
                RequestCallback cb = (RequestCallback) callback;
                if (response.isSuccessful()) {
                    cb.onResult(response.body);
                } else {
                    cb.onFailure(EltatroRepository.extractErrorMessage(response));
                }
                return;
            }
            default: {
                AuthCallback cb = (AuthCallback) callback;
                // A success without a body falls through to the error paths below.
                if (response.isSuccessful() && response.body != null) {
                    ApiDtos.AuthResponseDto auth = (ApiDtos.AuthResponseDto) response.body;
                    // Tokens are stored before the callback hears of the user, so code it runs
                    // sees the new session. A null refresh token keeps the one already held.
                    repository.accessToken = auth.accessToken;
                    if (auth.refreshToken != null) {
                        repository.refreshToken = auth.refreshToken;
                    }
                    cb.onLoggedIn(EltatroRepository.toUser(repository, auth.user, null));
                    return;
                }
                if (response.code() == 403) {
                    // A blocked account is told apart from other refusals by the error body.
                    Map error = readErrorBody(response.errorBody);
                    // Gson may give the message as any JSON type, hence valueOf.
                    String message = error != null && error.get("message") != null
                            ? String.valueOf(error.get("message")) : null;
                    if (error != null && (Boolean.TRUE.equals(error.get("blocked"))
                            || "ACCOUNT_BLOCKED".equals(error.get("error")))) {
                        cb.onBlocked(message);
                    } else {
                        // With no message in the body, the HTTP reason phrase is used.
                        cb.onFailure(message != null ? message : response.rawResponse.message());
                    }
                    return;
                }
                cb.onFailure(EltatroRepository.extractErrorMessage(response));
                return;
            }
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // Some throwables carry no message; toString at least names the class.
        String message = t.getMessage() != null ? t.getMessage() : t.toString();
        if (kind == 0) {
            ((RequestCallback) callback).onFailure(message);
        } else {
            ((AuthCallback) callback).onFailure(message);
        }
    }

    /**
     * Null when there is no body or it is not a JSON object. The body is closed either way, so it
     * can be read only once.
     */
    private static Map readErrorBody(ResponseBody body) {
        if (body == null) return null;
        try {
            return new Gson().fromJson(body.string(), Map.class);
        } catch (Exception e) {
            return null;
        } finally {
            body.close();
        }
    }
}
