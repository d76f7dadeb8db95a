/*
 * Animator listener adapter built around a ViewBounds instance, which it keeps in a private field.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public final class ViewBoundsListener extends AnimatorListenerAdapter {
    private final ViewBounds mViewBounds;

    public ViewBoundsListener(ViewBounds mViewBounds) {
        this.mViewBounds = mViewBounds;
    }
}
