package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** The value a suspending call returns when it has suspended instead of finishing. */
public final class CoroutineSuspendMarker {
    /**
     * Compare by identity: a call that returns this object has suspended and will resume later.
     */
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
