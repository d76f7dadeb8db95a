/*
 * Kotlin property reference that can also be invoked to read its value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public interface ValueProvider2 extends KProperty, Function0 {
    Object get();
}
