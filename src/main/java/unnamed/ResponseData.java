package unnamed;

import java.util.Map;

/** A received response: status, size, headers and body, and dispatch to hand it on. */
public interface ResponseData {
    int getStatusCode();

    int getContentLength();

    /**
     * The map is raw-typed, so callers cast its keys and values themselves.
     */
    Map getHeaders();

    ChildLayoutFunction getBody();

    void dispatch();
}
