/*
 * Wraps a view's ViewPropertyAnimator behind a weak reference. Every method first looks the view
 * up and does nothing once it has been collected, so holding a ViewAnimator does not keep the view
 * alive.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/** Animates the properties of one view, which it holds weakly. */
public final class ViewAnimator {
    public final WeakReference viewRef;

    public ViewAnimator(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void setStartDelay(long delay) {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().setStartDelay(delay);
        }
    }

    /** Sends the animation's start, end and cancel to the listener; null removes it. */
    public void setListener(final ViewAnimationListener listener) {
        View view = (View) viewRef.get();
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.animate().setListener(null);
            return;
        }
        // Adapts the framework's animator callbacks to the three listener calls; setting it
        // replaces any listener set before on the same view's animator.
        view.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.handleStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.handleEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.handleCancel();
            }
        });
    }

    /**
     * Stops the view's running property animation, which fires the cancel callback on a listener
     * set here.
     */
    public void cancel() {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }
}
