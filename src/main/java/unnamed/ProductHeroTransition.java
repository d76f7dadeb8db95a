/*
 * Builds shared-element launch options for the product details screen from a view recorded at
 * click time. buildOptions acts only when the caller passed no options and the intent names that
 * activity. It consumes the pending view and uses it only if the click was at most one second ago,
 * the view is attached and shown, it belongs to the launching activity, and animations are not
 * turned off. The view then gets the hero transition name, the view that had it before loses it,
 * and the intent carries a true shared-image extra.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import com.eltatro.activities.ProductDetailsActivity;

import java.lang.ref.WeakReference;

public abstract class ProductHeroTransition {
    public static long clickTimeMs;
    public static WeakReference<View> pendingView = new WeakReference<>(null);
    public static WeakReference<View> lastSharedView = new WeakReference<>(null);

    public static Bundle buildOptions(Activity activity, Intent intent, Bundle options) {
        if (options == null && intent != null && intent.getComponent() != null) {
            if (!ProductDetailsActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return options;
            }
            View view = pendingView.get();
            // Cleared before any further check, so a recorded view is used for at most one launch.
            pendingView = new WeakReference<>(null);
            if (view != null && SystemClock.elapsedRealtime() - clickTimeMs <= 1000L && view.isAttachedToWindow()
                    && view.isShown() && view.getContext() != null) {
                Context context = view.getContext();
                Activity viewActivity;
                // Unwrap the view's context until the hosting activity is found
                while (true) {
                    // Activity extends ContextWrapper, so an activity passes this first test; a
                    // context that is not a wrapper ends the search with no activity.
                    if (!(context instanceof ContextWrapper)) {
                        viewActivity = null;
                        break;
                    }
                    if (context instanceof Activity) {
                        viewActivity = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (viewActivity == activity && Settings.Global.getFloat(activity.getContentResolver(),
                        "animator_duration_scale", 1.0F) != 0.0F) {
                    View previousView = lastSharedView.get();
                    if (previousView != null && previousView != view) {
                        previousView.setTransitionName(null);
                    }
                    view.setTransitionName("product_hero_image");
                    lastSharedView = new WeakReference<>(view);
                    intent.putExtra("com.eltatro.extra.SHARED_IMAGE", true);
                    return ActivityOptions.makeSceneTransitionAnimation(activity, view, "product_hero_image").toBundle();
                }
                return options;
            }
        }
        return options;
    }
}
