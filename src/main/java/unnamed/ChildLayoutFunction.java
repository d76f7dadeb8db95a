package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function (a Kotlin Function1, so it can be handed to library code that takes
 * one). Callers may call it as apply or invoke; implementers write invoke.
 */
public interface ChildLayoutFunction extends Function1 {
    default Object apply(Object value) {
        // Forwards to invoke, so both call styles give the same result.
        return invoke(value);
    }
}
