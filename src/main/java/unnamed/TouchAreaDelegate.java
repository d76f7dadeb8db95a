/*
 * Routes touches on a parent ViewGroup to the registered child view nearest the press point whose
 * hit area, widened to a minimum size, contains it. On a down event it picks the candidate with
 * the closest center and keeps it in delegateView; every later event of the gesture is copied,
 * moved to that view's center and dispatched to it. Views are held by weak reference in
 * touchableViews, and collected entries are pruned during the scan.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class TouchAreaDelegate extends TouchDelegate
{
	public final ViewGroup parentGroup;
	public final ArrayList touchableViews = new ArrayList();
	public View delegateView;
	public final Rect hitRect = new Rect();

	public TouchAreaDelegate(ViewGroup parent)
	{
		super(new Rect(), parent);
		parentGroup = parent;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		// Action 0 is ACTION_DOWN, so a target is chosen only when a new gesture starts.
		if (action == 0) {
			int touchX = (int) event.getX();
			int touchY = (int) event.getY();
			ViewGroup parent = parentGroup;
			// hit areas are widened to at least 48dp in each direction
			int minSize = Math.round(48.0f * parent.getResources().getDisplayMetrics().density);
			Iterator iterator = touchableViews.iterator();
			long bestDistSq = Long.MAX_VALUE;
			View bestView = null;
			while (iterator.hasNext()) {
				View view = (View) ((WeakReference) iterator.next()).get();
				if (view == null) {
					iterator.remove();
				} else if (view.isShown() && view.isEnabled() && view.isClickable()) {
					ViewParent ancestor;
					// Walks up the parents to confirm the view is still under this parent; a
					// detached view ends at null and is skipped.
					for (ancestor = view.getParent(); ancestor != null && ancestor != parent; ancestor = ancestor.getParent())
						;
					if (ancestor != null) {
						Rect rect = hitRect;
						rect.set(0, 0, view.getWidth(), view.getHeight());
						parent.offsetDescendantRectToMyCoords(view, rect);
						int viewCenterX = rect.centerX();
						int viewCenterY = rect.centerY();
						int hitWidth = Math.max(rect.width(), minSize);
						int hitHeight = Math.max(rect.height(), minSize);
						int dx = touchX - viewCenterX;
						// E.g. a 20px wide button at density 2 gets a hit width of 96, so touches
						// up to 48px from its center horizontally qualify.
						if (Math.abs(dx) <= hitWidth / 2) {
							int dy = touchY - viewCenterY;
							if (Math.abs(dy) <= hitHeight / 2) {
								// Squares are computed in long so large offsets don't overflow
								// int.
								long distSq = (long) dx * dx + (long) dy * dy;
								if (distSq < bestDistSq) {
									bestDistSq = distSq;
									bestView = view;
								}
							}
						}
					}
				}
			}
			delegateView = bestView;
		}
		View target = delegateView;
		if (target == null) {
			return false;
		} else {
			// 1 and 3 are ACTION_UP and ACTION_CANCEL; the target is cleared first but still
			// receives this final event.
			if (action == 1 || action == 3) {
				delegateView = null;
			}
			MotionEvent offsetEvent = MotionEvent.obtain(event);
			// Placing the copy at the view's center keeps the touch inside the target's own bounds
			// even when it landed in the widened area; the copy is recycled after dispatch.
			offsetEvent.setLocation(target.getWidth() / 2.0f, target.getHeight() / 2.0f);
			boolean handled = target.dispatchTouchEvent(offsetEvent);
			offsetEvent.recycle();
			return handled;
		}
	}
}
