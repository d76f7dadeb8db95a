package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/** One parsed API method: how to build its request, convert its response, and adapt its call. */
public final class ProxyServiceMethod {
    public final ServiceMethodConfig config;
    public final Call.Factory callFactory;
    public final Converter converter;
    public final ValueConverter callAdapter;

    public ProxyServiceMethod(ServiceMethodConfig config, Call.Factory callFactory, Converter converter,
                              ValueConverter callAdapter) {
        this.config = config;
        this.callFactory = callFactory;
        this.converter = converter;
        this.callAdapter = callAdapter;
    }

    public static ProxyServiceMethod parse(RestClient restClient, Method method) {
        // Request annotations are parsed first, so their errors show before return-type ones.
        ServiceMethodConfig config = new ServiceMethodConfig(new ServiceMethodBuilder(restClient, method).build());
        Type returnType = method.getGenericReturnType();
        // Checked before the adapter lookup; a void method has no call to adapt.
        if (returnType == void.class) {
            throw new IllegalArgumentException("Service methods cannot return void: " + method);
        }
        Annotation[] annotations = method.getAnnotations();
        ValueConverter callAdapter = restClient.callAdapter(returnType, annotations);
        Type responseType = callAdapter.getType();
        // The raw HTTP response is not a body type; the converter needs the body's own type.
        if (responseType == Response.class) {
            throw new IllegalArgumentException("'" + DrawableFactory.getRawType(responseType).getName()
                    + "' is not a valid response body type. Did you mean ResponseBody? " + method);
        }
        // responseType is the adapter's inner type, e.g. User for a method returning Call<User>.
        Converter converter = restClient.responseBodyConverter(null, responseType, annotations);
        return new ProxyServiceMethod(config, restClient.callFactory, converter, callAdapter);
    }

    public Object invoke(RequestInvocation call, Object[] args) {
        // The call is built by the caller; the adapter only changes its form.
        return callAdapter.convert(call);
    }
}
