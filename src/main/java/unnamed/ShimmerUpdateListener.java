package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.eltatro.widgets.ShimmerLayout;

/**
 * Animator listener whose kind selects the target's type; the target object must match the kind
 * passed in.
 */
public final class ShimmerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ShimmerUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This constructor always uses kind 5, which the default branch handles.
     */
    public ShimmerUpdateListener(TO0 target, View view) {
        this.kind = 5;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0: {
                VA va = (VA) this.target;
                va.getClass();
                va.W = (Float) valueAnimator.getAnimatedValue();
                va.invalidate(va.r);
                return;
            }
            case 1: {
                mH h = (xF) this.target;
                h.getClass();
                float alpha = (Float) valueAnimator.getAnimatedValue();
                h.d.setAlpha(alpha);
                return;
            }
            case 2: {
                W50 w50 = (W50) this.target;
                w50.getClass();
                float fraction = (Float) valueAnimator.getAnimatedValue();
                // The animated value is a 0–1 fraction scaled to a 0–255 alpha; for example 0.5
                // becomes 127, because the cast truncates 127.5.
                w50.j.setAlpha((int) (255.0f * fraction));
                w50.x = fraction;
                return;
            }
            case 3: {
                String text = eq.D((Integer) valueAnimator.getAnimatedValue());
                ((TextView) this.target).setText(text);
                return;
            }
            case 4: {
                ((ShimmerLayout) this.target).shimmerOffset = (Float) valueAnimator.getAnimatedValue();
                ((ShimmerLayout) this.target).invalidate();
                return;
            }
            default:
                ((View) ((rT0) ((TO0) this.target).r).k.getParent()).invalidate();
                return;
        }
    }
}
