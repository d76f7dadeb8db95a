/*
 * Static view helpers: one climbs a view's parent chain to the nearest SwipeRefreshLayout, the
 * other shows a toast from a string resource.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Small view helpers. */
public final class UiUtils {
    private UiUtils() {
    }

    /** The pull-to-refresh layout that holds this view, or null. */
    public static SwipeRefreshLayout findSwipeLayout(View view) {
        // The walk starts at the direct parent, so the view itself is never returned. It ends with
        // null once the root's null parent is reached.
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof SwipeRefreshLayout) {
                return (SwipeRefreshLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    public static void showToast(Context context, int textRes, int duration) {
        Toast.makeText(context, textRes, duration).show();
    }
}
