package unnamed;

import java.lang.reflect.Type;

/** Renders a lambda as the function type it implements, e.g. "Function1<java.lang.String, kotlin.Unit>". */
public final class LambdaRenderer {
    private static final String FUNCTIONS_PACKAGE = "kotlin.jvm.functions.";

    private LambdaRenderer() {
    }

    public static String render(Object lambda) {
        Type[] interfaces = lambda.getClass().getGenericInterfaces();
        // Only the first generic interface is rendered. With none, the plain class name is used.
        String rendered = interfaces.length > 0 ? interfaces[0].toString() : lambda.getClass().getName();
        // Only this package prefix is stripped, so type arguments stay fully qualified.
        return rendered.startsWith(FUNCTIONS_PACKAGE) ? rendered.substring(FUNCTIONS_PACKAGE.length()) : rendered;
    }
}
