package unnamed;

/**
 * What the home screen does once a permission it asked for is granted: 0 take a photo, 1 record
 * a video, 2 take a scan photo (the camera kinds of {@link ActionRunnable}), 7 import the phone's
 * contacts.
 */
public final class HomeFragmentAction implements Runnable {
    public final HomeFragment fragment;
    public final int kind;

    public HomeFragmentAction(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The permission answer can arrive after the screen is detached; then nothing runs.
        if (!fragment.isAdded()) {
            return;
        }
        if (kind == 7) {
            fragment.locationHelper.launch(null);
            return;
        }
        // The camera kinds reuse ActionRunnable with the same kind number.
        new ActionRunnable(fragment, kind).run();
    }
}
