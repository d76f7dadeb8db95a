/*
 * Checks one API interface method and prepares its request parts. build first reads the method's
 * annotations to fix the HTTP verb, relative URL, body flag and multipart flag. It then gives each
 * parameter one ParamHandler chosen by that parameter's annotations. Any broken rule throws an
 * IllegalArgumentException that names the declaring class and method. Path parameters are checked
 * against the {name} placeholders taken from the URL, and body and part parameters are checked
 * against the multipart flag. build returns the builder itself, so its filled fields can be read.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

/** Reads the annotations of one API method and of its parameters into a {@link ServiceMethodConfig}. */
public final class ServiceMethodBuilder {
    /**
     * Matches {name} placeholders whose name starts with a letter: "users/{id}/orders/{order_id}"
     * yields id and order_id, while "{1x}" is not a placeholder.
     */
    private static final Pattern PARAM_URL_REGEX = Pattern.compile("\\{([a-zA-Z][a-zA-Z0-9_-]*)\\}");

    public final RestClient retrofit;
    public final Method method;
    public String httpMethod;
    public String relativeUrl;
    public Set<String> relativeUrlParamNames;
    public Headers headers;
    public MediaType mediaType;
    public boolean hasBody;
    public boolean formEncoded;
    public boolean multipart;
    public boolean suspendFunction;
    public ParamHandler[] parameterHandlers;

    public ServiceMethodBuilder(RestClient retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
    }

    public ServiceMethodBuilder build() {
        // Each recognised annotation either sets the verb through parseHttpMethod, where POST, PUT
        // and PATCH pass true for a body, or marks the method multipart; other annotations are
        // skipped.
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof RP) parseHttpMethod("GET", ((RP) annotation).value(), false);
            else if (annotation instanceof Fh0) parseHttpMethod("POST", ((Fh0) annotation).value(), true);
            else if (annotation instanceof Gh0) parseHttpMethod("PUT", ((Gh0) annotation).value(), true);
            else if (annotation instanceof Cw) parseHttpMethod("DELETE", ((Cw) annotation).value(), false);
            else if (annotation instanceof Eh0) parseHttpMethod("PATCH", ((Eh0) annotation).value(), true);
            else if (annotation instanceof wa0) multipart = true;
        }
        // These checks run after every annotation has been read, so the order of the annotations
        // does not matter.
        if (httpMethod == null) {
            throw error("HTTP method annotation is required (e.g., @GET, @POST, etc.).");
        }
        if (multipart && !hasBody) {
            throw error("Multipart can only be specified on HTTP methods with request body (e.g., @POST).");
        }
        Type[] types = method.getGenericParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        parameterHandlers = new ParamHandler[types.length];
        // gotBody records that a body or part parameter was seen; it rejects a second @Body and
        // lets the final multipart check pass.
        boolean gotBody = false;
        for (int i = 0; i < types.length; i++) {
            ParamHandler handler = null;
            // If a parameter carries more than one recognised annotation, the handler of the last
            // one is kept.
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Gi0) {
                    String name = ((Gi0) annotation).value();
                    // A path name must match a placeholder in the URL: name id passes for
                    // "users/{id}" and throws for "users/{uid}".
                    if (relativeUrlParamNames == null || !relativeUrlParamNames.contains(name)) {
                        throw error("URL \"" + relativeUrl + "\" does not contain \"{" + name + "}\".");
                    }
                    handler = new ParamHandler.Path(name);
                } else if (annotation instanceof wo0) {
                    handler = new ParamHandler.Query(((wo0) annotation).value());
                } else if (annotation instanceof rS) {
                    handler = new ParamHandler.Header(((rS) annotation).value());
                } else if (annotation instanceof Hg) {
                    if (multipart) throw error("@Body parameters cannot be used with multipart encoding.");
                    if (gotBody) throw error("Multiple @Body method annotations found.");
                    gotBody = true;
                    handler = new ParamHandler.Body(retrofit.requestBodyConverter(types[i]));
                } else if (annotation instanceof Ci0) {
                    if (!multipart) throw error("@Part parameters can only be used with multipart encoding.");
                    // The raw class of the possibly generic parameter type must be
                    // MultipartBody.Part or a subtype of it.
                    if (!MultipartBody.Part.class.isAssignableFrom(DrawableFactory.getRawType(types[i]))) {
                        throw error("@Part annotation must supply a MultipartBody.Part parameter.");
                    }
                    gotBody = true;
                    handler = new ParamHandler.Part();
                }
            }
            // Every parameter needs a recognised annotation; the message counts parameters from 1.
            if (handler == null) throw error("No annotation found for parameter " + (i + 1) + ".");
            parameterHandlers[i] = handler;
        }
        if (multipart && !gotBody) throw error("Multipart method must contain at least one @Part.");
        return this;
    }

    private void parseHttpMethod(String httpMethod, String value, boolean hasBody) {
        // A second verb annotation is rejected, so the verb, body flag and URL are each set once.
        if (this.httpMethod != null) {
            throw error("Only one HTTP method is allowed. Found: " + this.httpMethod + " and " + httpMethod + ".");
        }
        this.httpMethod = httpMethod;
        this.hasBody = hasBody;
        this.relativeUrl = value;
        // The LinkedHashSet keeps placeholders in URL order and drops repeats: "a/{id}/b/{id}"
        // gives just id.
        Set<String> names = new LinkedHashSet<>();
        Matcher m = PARAM_URL_REGEX.matcher(value);
        while (m.find()) names.add(m.group(1));
        this.relativeUrlParamNames = names;
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw error(...) and the
     * compiler sees that branch end.
     */
    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + "\n    for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }
}
