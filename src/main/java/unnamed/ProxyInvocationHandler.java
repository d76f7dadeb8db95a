/*
 * Dispatches calls made on a dynamic proxy. Each interface method is resolved through
 * RestClient.loadServiceMethod and invoked with a new RequestInvocation. Object methods and
 * platform-supported default methods are the exceptions.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ProxyInvocationHandler implements InvocationHandler {
    public final RestClient methodCache;
    public final PlatformSupport defaultMethodHandler;
    public final Object[] emptyArgs;

    public ProxyInvocationHandler(RestClient methodCache) {
        this.methodCache = methodCache;
        this.defaultMethodHandler = PlatformSupport.INSTANCE;
        this.emptyArgs = new Object[0];
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        // Methods declared on Object, such as equals or toString, run on this handler itself
        // rather than on the proxy.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, objArr);
        }

        objArr = objArr != null ? objArr : emptyArgs;
        PlatformSupport platform = defaultMethodHandler;
        // A default interface method takes the platform path only when PlatformSupport reports
        // support. Otherwise it is treated like any service method.
        if (!platform.supported || !method.isDefault()) {
            ProxyServiceMethod serviceMethod = methodCache.loadServiceMethod(method);
            return serviceMethod.invoke(new RequestInvocation(serviceMethod.config, objArr, serviceMethod.callFactory, serviceMethod.converter), objArr);
        }
        return platform.invokeDefault(obj, method, objArr);
    }
}
