/*
 * Animator listener whose kind decides which event it reacts to on an AnimatorHolder. Kind 0 moves
 * to the next colour each time the animation repeats and flags the change. Kind 1, when the
 * animation ends, resets the holder and reports completion to its callback, passing the indicator
 * as the drawable. All other events only reach the adapter's default handling.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;

public final class TransitionEndListener
extends AnimatorListenerAdapter {
    public final AnimatorHolder holder;
    public final int kind;

    public TransitionEndListener(AnimatorHolder animatorHolder, int n) {
        this.kind = n;
        this.holder = animatorHolder;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0: {
                super.onAnimationRepeat(animator);
                AnimatorHolder animatorHolder = this.holder;
                // The colours array must not be empty, because the modulo divides by its length.
                // With 3 colours the index cycles 0, 1, 2, 0.
                animatorHolder.colorIndex = (animatorHolder.colorIndex + 1) % animatorHolder.spec.colors.length;
                animatorHolder.colorsChanged = true;
                return;
            }
            default: {
                super.onAnimationRepeat(animator);
                return;
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1: {
                super.onAnimationEnd(animator);
                AnimatorHolder animatorHolder = this.holder;
                animatorHolder.reset();
                // The callback is optional. reset runs before the callback, so the callback sees a
                // holder that has already been reset.
                AnimationCallback callback = animatorHolder.completeCallback;
                if (callback != null) {
                    callback.onAnimationEnd((Drawable)animatorHolder.indicator);
                }
                return;
            }
            default: {
                super.onAnimationEnd(animator);
                return;
            }
        }
    }
}
