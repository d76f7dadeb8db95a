/*
 * Response value with status, content length and headers, whose dispatch hands a scope from the
 * connection owner's last node to the trailers function. When the request is cached and that node
 * has a cached node, the cached node's scope is used instead.
 */
package unnamed;

import java.util.Map;

public final class HttpResponseData implements ResponseData {
    public final int statusCode;

    public final int contentLength;
    public final Map headers;
    public final ChildLayoutFunction body;
    public final RequestInfo requestInfo;
    public final ConnectionInfo connectionInfo;
    public final ChildLayoutFunction trailers;

    public HttpResponseData(int i, int i2, Map map, RequestInfo requestInfo, ConnectionInfo connectionInfo, ChildLayoutFunction trailers) {
        this.statusCode = i;
        this.contentLength = i2;
        this.headers = map;
        // body is always null whatever the caller has, so getBody returns null.
        this.body = null;
        this.requestInfo = requestInfo;
        this.connectionInfo = connectionInfo;
        this.trailers = trailers;
    }

    @Override
    public final Map getHeaders() {
        return this.headers;
    }

    @Override
    public final int getContentLength() {
        return this.contentLength;
    }

    @Override
    public final void dispatch() {
        if (this.requestInfo.isCached()) {
            // The tail of owner.nodes must be a ConnectionNode or the cast throws.
            CachedNode cachedNode = ((ConnectionNode) this.connectionInfo.owner.nodes.tail).cachedNode;
            if (cachedNode != null) {
                this.trailers.invoke(cachedNode.scope);
                return;
            }
        }
        // Reached for uncached requests and when the cached node is null.
        this.trailers.invoke(((ConnectionNode) this.connectionInfo.owner.nodes.tail).scope);
    }

    @Override
    public final int getStatusCode() {
        return this.statusCode;
    }

    @Override
    public final ChildLayoutFunction getBody() {
        return this.body;
    }
}
