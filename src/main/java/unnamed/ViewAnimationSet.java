/*
 * Starts and cancels a list of ViewAnimators as one group, applying a shared start delay,
 * interpolator and listener to each on start. The started flag makes repeated start2 or cancel
 * calls do nothing until the other one runs.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewAnimationSet {
    public Interpolator interpolator;
    public ViewAnimationListener listener;
    public boolean started;
    public final ArrayList animators = new ArrayList();
    /**
     * A negative delay leaves each animator's own delay alone; 0 or more is applied.
     */
    public long startDelay = -1;
    /**
     * Set on each animator only when listener is non-null.
     */
    public final ProxyAnimationListener updateListener = new ProxyAnimationListener(this);

    public final void cancel() {
        if (!this.started) {
            return;
        }
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            ((ViewAnimator) it.next()).cancel();
        }
        this.started = false;
    }

    public final void start2() {
        if (this.started) {
            return;
        }
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            ViewAnimator animator = (ViewAnimator) it.next();
            long j = this.startDelay;
            if (j >= 0) {
                animator.setStartDelay(j);
            }
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                // The interpolator and the start go through the view's animate() animator and are
                // skipped when viewRef yields null.
                View view = (View) animator.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            if (this.listener != null) {
                animator.setListener(this.updateListener);
            }
            View view2 = (View) animator.viewRef.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        this.started = true;
    }
}
