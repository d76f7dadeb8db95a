package unnamed;

import java.io.IOException;

/** An HTTP answer outside 2xx, reported as a failure: the status code and the server's message. */
public final class HttpStatusException extends IOException {
    public final int code;

    public HttpStatusException(int code, String message) {
        super("HTTP " + code + ": " + message);
        this.code = code;
    }
}
