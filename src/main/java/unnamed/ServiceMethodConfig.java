/*
 * Immutable holder describing how one service method builds its request. It records the HTTP
 * method, relative URL, headers, media type, body and encoding flags, parameter handlers, and
 * whether the method is a suspend function, all taken from a ServiceMethodBuilder.
 */
package unnamed;

import java.lang.reflect.Method;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;

public final class ServiceMethodConfig {
    public final HttpUrl baseUrl;
    public final String httpMethod;
    public final String relativeUrl;
    public final Headers headers;
    public final MediaType mediaType;
    public final Method method;
    public final boolean hasBody;
    public final boolean formEncoded;
    public final boolean multipart;
    public final boolean suspendFunction;
    public final ParamHandler[] parameterHandlers;

    public ServiceMethodConfig(ServiceMethodBuilder builder) {
        method = builder.method;
        // The base URL comes from the builder's retrofit instance, not from the builder itself.
        baseUrl = builder.retrofit.baseUrl;
        httpMethod = builder.httpMethod;
        relativeUrl = builder.relativeUrl;
        headers = builder.headers;
        mediaType = builder.mediaType;
        hasBody = builder.hasBody;
        formEncoded = builder.formEncoded;
        multipart = builder.multipart;
        parameterHandlers = builder.parameterHandlers;
        suspendFunction = builder.suspendFunction;
    }
}
