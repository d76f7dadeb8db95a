package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Coroutine helpers. */
public final class AndroidAudioConverter {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private AndroidAudioConverter() {
    }

    /** The continuation wrapped so that it resumes through its context's dispatcher. */
    public static Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
