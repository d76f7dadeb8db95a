package unnamed;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Applies one argument of an API method to the request being built. */
public abstract class ParamHandler {

    /**
     * Called with the argument's value, which may be null. Throws IOException when a body
     * conversion fails.
     */
    public abstract void apply(RequestInvocation.Parts parts, Object value) throws IOException;

    /** {@code @Gi0("name")}: replaces {name} in the relative URL. */
    public static final class Path extends ParamHandler {
        public final String name;

        public Path(String name) {
            this.name = name;
        }

        @Override
        public void apply(RequestInvocation.Parts parts, Object value) {
            // A path segment can't be left out, so null is rejected instead of leaving {name} in
            // the URL.
            if (value == null) {
                throw new IllegalArgumentException("Path parameter \"" + name + "\" value must not be null.");
            }
            parts.addPathParam(name, String.valueOf(value));
        }
    }

    /** {@code @wo0("name")}: a query parameter; null leaves it out. */
    public static final class Query extends ParamHandler {
        public final String name;

        public Query(String name) {
            this.name = name;
        }

        @Override
        public void apply(RequestInvocation.Parts parts, Object value) {
            // Null drops the parameter instead of sending the text "null".
            if (value != null) parts.addQueryParam(name, String.valueOf(value));
        }
    }

    /** {@code @rS("name")}: a header; null leaves it out. */
    public static final class Header extends ParamHandler {
        public final String name;

        public Header(String name) {
            this.name = name;
        }

        @Override
        public void apply(RequestInvocation.Parts parts, Object value) {
            if (value != null) parts.headers.add(name, String.valueOf(value));
        }
    }

    /** {@code @Hg}: the request body, written by a converter. */
    public static final class Body extends ParamHandler {
        public final Converter converter;

        public Body(Converter converter) {
            this.converter = converter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void apply(RequestInvocation.Parts parts, Object value) throws IOException {
            // A body is required; a null argument throws before the converter runs.
            if (value == null) throw new IllegalArgumentException("Body parameter value must not be null.");
            // The converter's result must be a RequestBody, and it replaces any body set earlier.
            parts.body = (RequestBody) converter.convert(value);
        }
    }

    /** {@code @Ci0} on a MultipartBody.Part: one part of a multipart body. */
    public static final class Part extends ParamHandler {
        @Override
        public void apply(RequestInvocation.Parts parts, Object value) {
            // The value must be a MultipartBody.Part; null adds no part.
            if (value != null) parts.multipart.addPart((MultipartBody.Part) value);
        }
    }
}
