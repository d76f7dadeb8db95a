package unnamed;

import kotlin.jvm.functions.Function3;

/**
 * A three-argument function: the body of a composed modifier (modifier, composer, key) or a
 * suspending two-argument block (first, second, continuation).
 */
public interface CoroutineDispatcherOwner extends Function3 {
}
