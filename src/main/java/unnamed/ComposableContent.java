package unnamed;

import kotlin.jvm.functions.Function2;

/** Composable content: invoked with the composer and its changed flags. */
public interface ComposableContent extends Function2 {
}
