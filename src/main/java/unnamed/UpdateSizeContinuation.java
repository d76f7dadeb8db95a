/*
 * Suspend block that applies a new width and height to a player controller's surface. invoke
 * builds a fresh copy through create and runs its body right away. The body notifies the size
 * observer only when the size actually differs. It then always stores the size, clears the
 * surface's cached value and signals the controller's callback if one is set.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class UpdateSizeContinuation
extends SuspendLambda
implements SuspendFunction2 {
    public final PlayerController owner;
    public final int width;
    public final int height;

    public UpdateSizeContinuation(PlayerController controller, int i, int i2, Continuation continuation) {
        super(2, continuation);
        this.owner = controller;
        this.width = i;
        this.height = i2;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        CoroutineScope scope = (CoroutineScope)p;
        // create copies the captured controller and size together with the given continuation, so
        // each invocation runs on its own instance.
        UpdateSizeContinuation continuation = (UpdateSizeContinuation)this.create((Continuation)p2, scope);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        return new UpdateSizeContinuation(this.owner, this.width, this.height, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.ResultKt.throwOnFailure(object);
        PlayerController controller = this.owner;
        PlayerSurface surface = controller.surface;
        int n = surface.width();
        int n2 = this.width;
        int n3 = this.height;
        // The comparison happens before setSize, so the observer fires only on a real change. For
        // example, 1920x1080 to 1280x720 fires, but 1920x1080 to 1920x1080 does not.
        if (n != n2 || surface.height() != n3) {
            controller.sizeObserver.onSizeChanged();
        }
        surface.setSize(n2, n3);
        // Clearing the cached value after every resize means nothing computed for the old size is
        // reused.
        surface.cached = null;
        PlaybackCallback callback = controller.callback;
        if (callback != null) {
            callback.onUpdate();
        }
        return Unit.INSTANCE;
    }
}
