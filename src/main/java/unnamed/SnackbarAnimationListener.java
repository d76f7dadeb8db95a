/*
 * Drives a Snackbar's show and hide steps from animator callbacks, with kind choosing the
 * behaviour. When an animation ends, kinds 0 and 2 call show and every other kind calls hide. When
 * one starts, kind 1 fades the message and any visible action in after a delay, kind 2 fades them
 * out at once, and other kinds use the default handling.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.ContentViewCallback;

public final class SnackbarAnimationListener extends AnimatorListenerAdapter {

    public final int kind;
    public final SnackbarRecord record;

    public SnackbarAnimationListener(SnackbarRecord record, int kind) {
        super();
        this.kind = kind;
        this.record = record;
    }

    // The first int is not used; the second one selects the behaviour.
    public SnackbarAnimationListener(SnackbarRecord record, int ignored, int kind) {
        super();
        this.kind = kind;
        this.record = record;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            // Kind 2 fades the content out at the start and still calls show at the end.
            case 0: case 2:
                record.show();
                break;
            default:
                record.hide();
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 1: {
                SnackbarRecord r = record;
                ContentViewCallback cvc = r.content;
                int duration = r.totalDuration;
                // The fade-in is delayed so that it ends together with the whole animation: with
                // totalDuration 250 and fadeInDuration 150, it starts after 100 and runs for 150.
                int fadeInStart = r.fadeInDuration;

                // The content must be a SnackbarContentLayout, or the cast throws.
                SnackbarContentLayout scl = (SnackbarContentLayout) cvc;
                scl.messageView.setAlpha(0f);
                ViewPropertyAnimator textAnim = scl.messageView.animate()
                    .alpha(1f)
                    .setDuration(fadeInStart)
                    .setInterpolator(scl.contentInterpolator)
                    .setStartDelay(duration - fadeInStart);
                textAnim.start();

                // A visibility of 0 is View.VISIBLE, so only a shown action view is faded.
                if (scl.actionView.getVisibility() == 0) {
                    scl.actionView.setAlpha(0f);
                    scl.actionView.animate()
                        .alpha(1f)
                        .setDuration(fadeInStart)
                        .setInterpolator(scl.contentInterpolator)
                        .setStartDelay(duration - fadeInStart)
                        .start();
                }
                break;
            }
            case 2: {
                SnackbarRecord r = record;
                ContentViewCallback cvc = r.content;
                int fadeOutDuration = r.fadeOutDuration;

                SnackbarContentLayout scl = (SnackbarContentLayout) cvc;
                // The alpha is set to 1 first, so the fade-out always starts from fully opaque.
                scl.messageView.setAlpha(1f);
                ViewPropertyAnimator textAnim = scl.messageView.animate()
                    .alpha(0f)
                    .setDuration(fadeOutDuration)
                    .setInterpolator(scl.contentInterpolator)
                    .setStartDelay(0);
                textAnim.start();

                if (scl.actionView.getVisibility() == 0) {
                    scl.actionView.setAlpha(1f);
                    scl.actionView.animate()
                        .alpha(0f)
                        .setDuration(fadeOutDuration)
                        .setInterpolator(scl.contentInterpolator)
                        .setStartDelay(0)
                        .start();
                }
                break;
            }
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
