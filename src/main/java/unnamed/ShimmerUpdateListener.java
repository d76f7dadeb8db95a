package unnamed;

import android.animation.ValueAnimator;

import com.eltatro.widgets.ShimmerLayout;

/**
 * Animator listener whose kind selects the target's type; kind 4 moves a ShimmerLayout's sweep to
 * the animated offset. (The first commit's other kinds drove Material library internals that no
 * code here constructs; they are not kept.)
 */
public final class ShimmerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ShimmerUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 4: {
                ((ShimmerLayout) this.target).shimmerOffset = (Float) valueAnimator.getAnimatedValue();
                ((ShimmerLayout) this.target).invalidate();
                return;
            }
            default:
                throw new IllegalStateException("ShimmerUpdateListener: unknown kind " + kind);
        }
    }
}
