package unnamed;

import kotlin.jvm.internal.Lambda;

/** Base of the app's function objects: a Kotlin lambda of the given arity. */
public abstract class FunctionBase extends Lambda {
    /**
     * The arity is the number of parameters the lambda's invoke takes.
     */
    public FunctionBase(int arity) {
        super(arity);
    }
}
