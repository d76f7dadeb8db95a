package unnamed;

import com.eltatro.R;

/**
 * A UI-thread step of the profile screen without a payload; kind picks it. Kind 8: the picked
 * photo could not be read.
 */
public final class FragmentTask implements Runnable {
    public final ProfileFragment fragment;
    public final int kind;

    public FragmentTask(ProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            // The fragment may be detached by the time this runs, and requireContext would throw
            // then.
            if (fragment.isAdded()) {
                AppUtils.showToast(fragment.requireContext(), R.string.msg_image_load_failed, 0);
            }
            return;
        }
        // Any kind other than 8 is an error.
        throw new IllegalStateException("Unknown fragment task " + kind);
    }
}
