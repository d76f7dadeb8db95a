package unnamed;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP response of an {@link ApiCall}: the raw OkHttp response, and either the converted body
 * (2xx) or the unread error body (any other status).
 */
public final class MessageListResult<T> {
    public final Response rawResponse;
    public final T body;
    public final ResponseBody errorBody;

    public MessageListResult(Response rawResponse, T body, ResponseBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    /** A successful result made locally, without a server response. */
    public static <T> MessageListResult<T> success(T body) {
        // OkHttp's Response.Builder throws unless request, protocol, code and message are all set.
        Response raw = new Response.Builder().code(200).message("OK").protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url("http://localhost/").build()).build();
        return new MessageListResult<>(raw, body, null);
    }

    /** An error result with the given status (400 and above) and error body. */
    public static <T> MessageListResult<T> error(int code, ResponseBody errorBody) {
        // Rejecting codes below 400 means an error result never carries a 1xx, 2xx or 3xx code.
        if (code < 400) throw new IllegalArgumentException("code < 400: " + code);
        Response raw = new Response.Builder().code(code).message("Response.error()").protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url("http://localhost/").build()).build();
        // A null error body becomes an empty plain-text one, so errorBody is never null in an
        // error result.
        return new MessageListResult<>(raw, null, errorBody != null ? errorBody
                : ResponseBody.create("", MediaType.parse("text/plain")));
    }

    public boolean isSuccessful() {
        // OkHttp counts only codes 200 through 299 as successful.
        return rawResponse.isSuccessful();
    }

    public int code() {
        return rawResponse.code();
    }
}
