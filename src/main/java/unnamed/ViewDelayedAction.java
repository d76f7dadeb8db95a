/*
 * View helper run through post(): actionId picks focus and then soft keyboard, touch-target setup,
 * or enlarging a small view's touch area. Actions 0 and 1 are a pair: focusing posts a new action
 * 1 for the same view, so the keyboard request runs on a later turn of the message loop, after
 * focus has been taken. Any other id registers the view with an ancestor's TouchAreaDelegate,
 * holding it through a WeakReference.
 */
package unnamed;

import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public final class ViewDelayedAction implements Runnable {
    /**
     * 0 focuses and then queues 1, 1 shows the keyboard, 2 applies touch targets, and any other
     * value extends the touch area.
     */
    public final int actionId;
    public final View targetView;

    public ViewDelayedAction(View view, int i) {
        this.actionId = i;
        this.targetView = view;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                View view = targetView;
                view.requestFocus();
                // The keyboard is requested in a separate posted step instead of right after
                // requestFocus.
                view.post(new ViewDelayedAction(view, 1));
                return;
            case 1:
                View inputView = targetView;
                ((InputMethodManager) inputView.getContext().getSystemService("input_method")).showSoftInput(inputView, 0);
                return;
            case 2:
                AgeOptions.Companion.applyTouchTargets(this.targetView);
                return;
            default:
                // Registers the view with the nearest ancestor that is at least 48dp in both directions
                // (or a RecyclerView), so that ancestor can extend the view's touch area.
                View smallView = this.targetView;
                // Converts 48dp to pixels; at density 2.0 each side must be at least 96px.
                float density = smallView.getResources().getDisplayMetrics().density;
                ViewParent parent = smallView.getParent();
                ViewGroup viewGroup = null;
                // When no ancestor qualifies, the loop stops at the root with viewGroup set to the
                // last ViewGroup it visited, even a small one.
                while (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                    if (viewGroup.getWidth() >= Math.round(48.0f * density) && viewGroup.getHeight() >= Math.round(density * 48.0f)
                            || viewGroup instanceof RecyclerView) {
                        break;
                    }
                    parent = viewGroup.getParent();
                }
                if (viewGroup != null) {
                    TouchDelegate touchDelegate = viewGroup.getTouchDelegate();
                    TouchAreaDelegate touchAreaDelegate;
                    if (touchDelegate instanceof TouchAreaDelegate) {
                        touchAreaDelegate = (TouchAreaDelegate) touchDelegate;
                    } else if (touchDelegate != null) {
                        // An ancestor whose delegate is some other TouchDelegate is left alone;
                        // the break leaves the switch without registering the view.
                        break;
                    } else {
                        touchAreaDelegate = new TouchAreaDelegate(viewGroup);
                        viewGroup.setTouchDelegate(touchAreaDelegate);
                    }
                    // The weak reference keeps the delegate from holding removed views in memory.
                    touchAreaDelegate.touchableViews.add(new WeakReference(smallView));
                    return;
                }
                return;
        }
    }
}
