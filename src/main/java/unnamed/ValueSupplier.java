package unnamed;

import kotlin.jvm.functions.Function0;

/** Supplies the value to save under a key. */
public interface ValueSupplier extends Function0 {
}
