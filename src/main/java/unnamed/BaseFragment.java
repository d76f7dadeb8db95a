package unnamed;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens hosted in activities (tabs of the main screen, my listings, wishlist):
 * an androidx Fragment with the few short-hands its subclasses and their listeners call.
 */
public class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** The host activity, or null when the fragment is not attached. */
    public final Object getHostOrNull() {
        return getHost();
    }

    /** Attached to its activity and not being removed, so it may touch its views and context. */
    public final boolean isReady() {
        // All three checks are needed: a fragment can be added but removing, or detached while
        // still in the manager.
        return isAdded() && !isRemoving() && !isDetached();
    }

    public final Context getContextOrThrow() {
        // This throws IllegalStateException when not attached; check isReady first in callbacks
        // that may arrive late.
        return requireContext();
    }

    /** The application context of the attached activity. */
    public final Context getAppContext() {
        // This throws when detached. The application context outlives the screen, so long-lived
        // objects should keep it, not the activity.
        return requireContext().getApplicationContext();
    }

    /** The fragment's root view, or null before onCreateView and after onDestroyView. */
    public final View getRootView() {
        return getView();
    }

    public final String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    /** registerForActivityResult with the callback first, as the screens' code passes them. */
    public final ActivityResultLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        // Register during creation, as a field or in onCreate; androidx throws when registration
        // comes too late.
        return registerForActivityResult(contract, callback);
    }
}
