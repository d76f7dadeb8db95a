/*
 * Runs one API method call as a single-use ApiCall: toRequest has each parameter handler fill a
 * Parts builder from its argument, rawCall makes the OkHttp call at most once, and enqueue or
 * execute runs it and passes the response through parseResponse. cancel works before or after the
 * call exists, through the volatile flag or through rawCall.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * One invocation of an API method as an {@link ApiCall}: builds the OkHttp request from the
 * method's config and arguments, runs it on the call factory, and converts the response.
 */
public final class RequestInvocation<T> implements ApiCall<T> {
    public final ServiceMethodConfig config;
    public final Object[] args;
    public final Call.Factory callFactory;
    public final Converter converter;
    private Call rawCall;
    /**
     * Volatile so cancel can set it without the lock and enqueue or execute, on another thread,
     * still see it.
     */
    private volatile boolean canceled;
    private boolean executed;

    public RequestInvocation(ServiceMethodConfig config, Object[] args, Call.Factory callFactory, Converter converter) {
        this.config = config;
        this.args = args;
        this.callFactory = callFactory;
        this.converter = converter;
    }

    @Override
    public void enqueue(MessageSink<T> callback) {
        Call call;
        try {
            // Building the request or a second run fails here, and the error reaches the callback
            // instead of the caller.
            call = rawCall();
        } catch (Throwable t) {
            callback.onFailure(this, t);
            return;
        }
        // Covers a cancel that arrived before the OkHttp call existed.
        if (canceled) call.cancel();
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, Response response) {
                MessageListResult<T> result;
                try {
                    // A converter error is reported through onFailure, never as a response.
                    result = parseResponse(response);
                } catch (Throwable t) {
                    callback.onFailure(RequestInvocation.this, t);
                    return;
                }
                callback.onResponse(RequestInvocation.this, result);
            }

            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(RequestInvocation.this, e);
            }
        });
    }

    @Override
    public MessageListResult<T> execute() throws IOException {
        Call call = rawCall();
        if (canceled) call.cancel();
        return parseResponse(call.execute());
    }

    private synchronized Call rawCall() throws IOException {
        // Single use: a second enqueue or execute throws here; clone gives a new run.
        if (executed) throw new IllegalStateException("Already executed.");
        executed = true;
        rawCall = callFactory.newCall(toRequest());
        return rawCall;
    }

    /** Builds the HTTP request from the config and the arguments. */
    public Request toRequest() throws IOException {
        Parts parts = new Parts(config);
        ParamHandler[] handlers = config.parameterHandlers;
        // Handler i consumes args[i], so args must be at least as long as the handler array.
        for (int i = 0; i < handlers.length; i++) {
            handlers[i].apply(parts, args[i]);
        }
        return parts.build();
    }

    @SuppressWarnings("unchecked")
    MessageListResult<T> parseResponse(Response rawResponse) throws IOException {
        ResponseBody rawBody = rawResponse.body();
        // The body is read separately, so the response handed on carries none.
        rawResponse = rawResponse.newBuilder()
                .body(ResponseBody.create(new Buffer(), rawBody.contentType(), rawBody.contentLength()))
                .build();
        int code = rawResponse.code();
        // For any status outside 2xx, the whole error body is read into memory and closed, and the
        // result carries it as the error body with no converted value.
        if (code < 200 || code >= 300) {
            try {
                Buffer buffer = new Buffer();
                rawBody.source().readAll(buffer);
                return new MessageListResult<>(rawResponse, null,
                        ResponseBody.create(buffer, rawBody.contentType(), rawBody.contentLength()));
            } finally {
                rawBody.close();
            }
        }
        // No Content and Reset Content carry no body, so the converter is skipped and the value is
        // null.
        if (code == 204 || code == 205) {
            rawBody.close();
            return new MessageListResult<>(rawResponse, null, null);
        }
        try {
            T body = (T) converter.convert(rawBody);
            return new MessageListResult<>(rawResponse, body, null);
        } catch (RuntimeException e) {
            // The body is closed before rethrowing so a failed conversion does not leave it open.
            rawBody.close();
            throw e;
        }
    }

    @Override
    public void cancel() {
        // Set before reading rawCall, so a call created afterwards is still cancelled by the check
        // in enqueue or execute.
        canceled = true;
        Call call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) call.cancel();
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public boolean isCanceled() {
        if (canceled) return true;
        synchronized (this) {
            return rawCall != null && rawCall.isCanceled();
        }
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public ApiCall<T> clone() {
        // Shares the same config and args array but starts unexecuted and uncancelled.
        return new RequestInvocation<>(config, args, callFactory, converter);
    }

    @Override
    public synchronized Request request() {
        try {
            // Before a run this builds a new request on each call; build errors become unchecked
            // exceptions.
            return rawCall != null ? rawCall.request() : toRequest();
        } catch (IOException e) {
            throw new RuntimeException("Unable to create request.", e);
        }
    }

    /** The request being built: URL, headers and body. */
    public static final class Parts {
        final ServiceMethodConfig config;
        String relativeUrl;
        HttpUrl.Builder urlBuilder;
        final Headers.Builder headers = new Headers.Builder();
        RequestBody body;
        MultipartBody.Builder multipart;

        Parts(ServiceMethodConfig config) {
            this.config = config;
            this.relativeUrl = config.relativeUrl;
            if (config.headers != null) headers.addAll(config.headers);
            if (config.multipart) multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        }

        void addPathParam(String name, String value) {
            // Encodes the value as one path segment through a throwaway URL whose encoded path
            // begins with a slash that substring(1) drops; for value "a b" the path is "/a%20b",
            // and every {name} becomes "a%20b".
            relativeUrl = relativeUrl.replace("{" + name + "}", HttpUrl.parse("http://h/").newBuilder()
                    .addPathSegment(value).build().encodedPath().substring(1));
        }

        void addQueryParam(String name, String value) {
            if (urlBuilder == null) {
                // The builder is made from relativeUrl only once; path parameters added after this
                // are not seen by build, so they must be applied first.
                urlBuilder = config.baseUrl.newBuilder(relativeUrl);
                if (urlBuilder == null) {
                    throw new IllegalArgumentException("Malformed URL. Base: " + config.baseUrl + ", Relative: " + relativeUrl);
                }
            }
            urlBuilder.addQueryParameter(name, value);
        }

        /** A query parameter whose name may already be percent-encoded (encoded == true). */
        void addQueryParam(String name, String value, boolean encoded) {
            if (!encoded) {
                addQueryParam(name, value);
                return;
            }
            if (urlBuilder == null) {
                urlBuilder = config.baseUrl.newBuilder(relativeUrl);
                if (urlBuilder == null) {
                    throw new IllegalArgumentException("Malformed URL. Base: " + config.baseUrl + ", Relative: " + relativeUrl);
                }
            }
            // Both name and value are taken as already percent-encoded and are not encoded again.
            urlBuilder.addEncodedQueryParameter(name, value);
        }

        Request build() {
            // Without query parameters the relative URL is resolved against the base directly;
            // null means it could not be resolved.
            HttpUrl url = urlBuilder != null ? urlBuilder.build() : config.baseUrl.resolve(relativeUrl);
            if (url == null) {
                throw new IllegalArgumentException("Malformed URL. Base: " + config.baseUrl + ", Relative: " + relativeUrl);
            }
            RequestBody requestBody = body;
            if (multipart != null) {
                requestBody = multipart.build();
            } else if (requestBody == null && config.hasBody) {
                // When the config says the method has a body but no argument set one, an empty
                // body is sent.
                requestBody = RequestBody.create(new byte[0], null);
            }
            MediaType contentType = config.mediaType;
            // Content-Type is only added when there is a body to describe.
            if (contentType != null && requestBody != null) headers.add("Content-Type", contentType.toString());
            return new Request.Builder().url(url).headers(headers.build())
                    .method(config.httpMethod, requestBody).build();
        }
    }
}
