package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Back on the home screen while search is active (focused, typed text or a query applied): clears
 * the search instead of leaving. The home screen enables it only in that state.
 */
public final class HomeBackCallback extends OnBackPressedCallback {
    public final int kind;
    public final HomeFragment fragment;

    public HomeBackCallback(int kind, HomeFragment fragment) {
        // Starts disabled, so back leaves the screen normally until the home screen turns this on.
        super(false);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        fragment.clearSearch();
    }
}
