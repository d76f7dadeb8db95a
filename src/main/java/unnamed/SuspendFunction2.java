package unnamed;

import kotlin.jvm.functions.Function2;

/** Kotlin's two-argument function type (a suspend lambda takes its continuation as a second). */
public interface SuspendFunction2 extends Function2 {
}
