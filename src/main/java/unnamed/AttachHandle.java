package unnamed;

import kotlin.jvm.functions.Function1;

/** Called with the cause when the continuation it is attached to is cancelled. */
public interface AttachHandle extends Function1 {
}
