/*
 * Keeps the current value in a snapshot-backed MutableState with the default policy, next to a
 * mutable velocity vector and two frame timestamps. The short constructor forwards to the full one
 * with both timestamps at Long.MIN_VALUE and the running flag false. The provider's primaryStore
 * maps a value to a vector and is used to build the velocity when none is passed; its
 * secondaryStore maps the velocity back for toString.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

/**
 * Holds an animation's value, velocity vector, running flag and frame timing.
 */
public final class AnimationState implements AnimationStateBase {

    public final WebvttCueDecoder animationProvider;
    public final MutableState valueState;
    public AnimationVector velocityVector;
    public long lastFrameTimeNanos;
    public long finishedTimeNanos;
    public boolean isRunning;

    // Bit 4 of flags means no velocity vector was passed.
    public AnimationState(WebvttCueDecoder animationProvider, Object obj, AnimationVector animationVector, int flags) {
        // For example, flags of 4 discard any passed vector, so the velocity is built from obj.
        this(animationProvider, obj, (flags & 4) != 0 ? null : animationVector, Long.MIN_VALUE, Long.MIN_VALUE, false);
    }

    public AnimationState(WebvttCueDecoder animationProvider, Object obj, AnimationVector animationVector, long lastFrameTimeNanos, long finishedTimeNanos, boolean isRunning) {
        AnimationVector vector;
        this.animationProvider = animationProvider;
        this.valueState = ImageLoader.createSnapshotState(obj, SnapshotPolicies.DEFAULT);
        // A passed vector goes through copyVector instead of being stored as given; with none, the
        // vector built from obj is reset first.
        if (animationVector != null) {
            vector = AgeOptions.Companion.copyVector(animationVector);
        } else {
            vector = (AnimationVector) ((ChildLayoutFunction) animationProvider.primaryStore).invoke(obj);
            vector.reset();
        }
        this.velocityVector = vector;
        this.lastFrameTimeNanos = lastFrameTimeNanos;
        this.finishedTimeNanos = finishedTimeNanos;
        this.isRunning = isRunning;
    }

    @Override // unnamed.AnimationStateBase
    public final Object getValue() {
        return valueState.getValue();
    }

    @Override
    public final String toString() {
        // The velocity is printed after mapping it through secondaryStore, not as the raw vector.
        return "AnimationState(value=" + valueState.getValue() + ", velocity=" + ((ChildLayoutFunction) animationProvider.secondaryStore).invoke(velocityVector) + ", isRunning=" + isRunning + ", lastFrameTimeNanos=" + lastFrameTimeNanos + ", finishedTimeNanos=" + finishedTimeNanos + ")";
    }
}
