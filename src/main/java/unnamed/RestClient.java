package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * The REST adapter: turns the methods of an annotated API interface into HTTP calls made by
 * OkHttp, with the converters and call adapters it was built with. Parsed methods are cached.
 */
public final class RestClient {
    public final Call.Factory callFactory;
    public final HttpUrl baseUrl;
    public final List<TypeConverterFactory> converterFactories;
    public final List<AdapterFactory> adapterFactories;
    public boolean validateEagerly;
    public final Map<Method, ProxyServiceMethod> serviceMethodCache = new ConcurrentHashMap<>();

    public RestClient(Call.Factory callFactory, HttpUrl baseUrl, List<TypeConverterFactory> converterFactories,
                      List<AdapterFactory> adapterFactories) {
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
        this.adapterFactories = adapterFactories;
    }

    /**
     * Each method is parsed once, and later calls reuse the cached result.
     */
    public ProxyServiceMethod loadServiceMethod(Method method) {
        ProxyServiceMethod result = serviceMethodCache.get(method);
        // This fast path takes no lock. The locked re-check below stops two threads from parsing
        // the same method.
        if (result != null) return result;
        synchronized (serviceMethodCache) {
            result = serviceMethodCache.get(method);
            if (result == null) {
                // Parsing happens under the lock, so a slow parse blocks other first-time lookups.
                result = ProxyServiceMethod.parse(this, method);
                serviceMethodCache.put(method, result);
            }
        }
        return result;
    }

    /** The first call adapter that handles the return type. */
    public ValueConverter callAdapter(Type returnType, Annotation[] annotations) {
        // Order matters: factories are tried in list order and the first non-null adapter wins.
        for (AdapterFactory factory : adapterFactories) {
            ValueConverter adapter = factory.createAdapter(returnType, annotations);
            if (adapter != null) return adapter;
        }
        // When no factory matches, this throws rather than returning null.
        throw new IllegalArgumentException("Could not locate call adapter for " + returnType);
    }

    /** The first converter, after {@code skipPast}, that reads the type from a response body. */
    public Converter responseBodyConverter(TypeConverterFactory skipPast, Type type, Annotation[] annotations) {
        // indexOf gives -1 when skipPast is null or absent, so the search starts at 0; otherwise
        // it starts just after skipPast.
        int start = converterFactories.indexOf(skipPast) + 1;
        for (int i = start; i < converterFactories.size(); i++) {
            Converter converter = converterFactories.get(i).getConverter(type, annotations, this);
            if (converter != null) return converter;
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }

    /** The first converter that writes the type as a request body. */
    public Converter requestBodyConverter(Type type) {
        for (TypeConverterFactory factory : converterFactories) {
            Converter converter = factory.converterFor(type);
            if (converter != null) return converter;
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type);
    }
}
