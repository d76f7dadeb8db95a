package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

/** The reflection factory that renders lambdas and references. */
public final class ReflectionSupport {
    public static final ReflectionFactory factory = new ReflectionFactory();

    private ReflectionSupport() {
    }
}
